package app.ble

import androidx.compose.ui.graphics.Color
import app.vehicle.EngineStart
import app.vehicle.theme.BrandChip

// What DispatchLambda's kinds call under the names their compiled code has.

/** An engine start as DispatchLambda 2 reads it back from the start log, under that parser's names for its fields. */
internal fun EngineStart(
    startedAtMillis: Long,
    cpuSeconds: Float?,
    startVoltage: Float?,
    startRpm: Long?,
    startCoolantCelsius: Int,
): EngineStart = EngineStart(
    atMs = startedAtMillis, restVolts = cpuSeconds, crankMinVolts = startVoltage, parkedMs = startRpm,
    crankSamples = startCoolantCelsius,
)

/** A theme's accent (its needle colour), as a theme look stores it (kind 22). */
internal val BrandChip.primaryColor: Color get() = needle
