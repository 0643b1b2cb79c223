package app.ble

import app.vehicle.EngineStart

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
