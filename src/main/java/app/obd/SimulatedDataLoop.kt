/*
 * Emits synthetic telemetry while the coroutine stays active. Each pass reads the current settings
 * and diagnostic codes, derives speed, rpm, load, throttle, manifold pressure and consumption from
 * sine waves of a growing tick, and publishes a DEMO TelemetrySnapshot through publishState.
 * Settings are read again on every pass, so changes to displacement, battery correction, fuel type
 * or tank size appear on the next tick.
 */
package app.obd

import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.DtcStatus
import app.car.EngagedState
import app.car.MotionState
import app.car.OilPressureSupport
import app.car.TelemetrySnapshot
import app.vehicle.RangeSource
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlin.math.abs
import kotlin.math.sin

internal suspend fun ConnectionViewModel.simulatedDataLoop() {
    var tick = 0
    while (currentCoroutineContext().isActive) {
        // first() suspends until the settings flow emits, so each pass waits for a settings value.
        val settings = settingsRepository.settings.first()
        val dtcs = _codesState.value
        val hasConfirmedDtc = dtcs.any { it.status == DtcStatus.CONFIRMADO }
        val wave = tick * 0.14
        val speedInTraffic = sin(wave) * 26 + 58
        val speed = (sin(wave * 2.3) * 8 + speedInTraffic).toInt().coerceIn(0, 140)
        // At tick 0, wave is 0, speed is 58 and rpm is 58*28+1900 = 3524, inside the 780..6800
        // clamp.
        val rpm = (speed * 28 + 1900 + (280 * sin(wave * 1.7)).toInt()).coerceIn(780, 6800)
        val engineLoad = (28 + speed * 0.35 + sin(wave * 1.3) * 12).toInt().coerceIn(12, 95)
        val throttle = (12 + speed * 0.25 + abs(sin(wave)) * 8).toInt().coerceIn(8, 92)
        // Negative halves of the wave clamp to 0, so boost only ever raises mapKpa. At tick 0,
        // throttle is 26 and mapKpa is 32+26*0.9 = 55.
        val boost = sin(wave * 0.6).coerceAtLeast(0.0)
        val mapKpa = (32 + throttle * 0.9 + 110 * boost * boost).toInt().coerceIn(24, 200)
        // Scales with displacement, rpm and load, then clamps to 2.2..48. The litres-per-hour
        // value below is this figure times 0.26.
        val instantKmPerLiter = (settings.displacementLiters * rpm * engineLoad / 14_500f)
            .coerceIn(2.2f, 48f)
        val instantLitersPerHour = (instantKmPerLiter * 0.26f).coerceIn(0.8f, 18f)
        // Speeds of 3 or below give 0. Otherwise speed is divided by the litres-per-hour value and
        // clamped to 3.5..29.5.
        val instantKmPerHour = if (speed > 3) {
            (speed / instantLitersPerHour).coerceIn(3.5f, 29.5f)
        } else {
            0f
        }
        val coolantC = (88 + sin(wave * 0.2) * 5).toInt()
        val airTempC = (30 + sin(wave * 0.3) * 3).toInt()
        val controlModuleVoltage = 14.1f + sin(wave * 0.5).toFloat() * 0.15f + settings.batteryCorrectionV
        // Marcha estimada a partir da velocidade
        val gear: MotionState = when {
            // Fixed speed bands choose the gear. For example, speed 58 falls in 52..71 and yields
            // EngagedState(4, false).
            speed < 3 -> app.car.IndicationType
            speed < 18 -> EngagedState(1, false)
            speed < 33 -> EngagedState(2, false)
            speed < 52 -> EngagedState(3, false)
            speed < 72 -> EngagedState(4, false)
            else -> EngagedState(5, false)
        }
        // copy() overrides range and voltage fields after construction. With a 50 L tank, rangeKm
        // is 50*0.68*13.5 = 459, inside the 50..950 clamp.
        publishState(
            TelemetrySnapshot(
                ConnectionMode.DEMO,
                ConnectionStatus.DEMO,
                "Dados simulados",
                18.7f,
                100,
                rpm,
                speed,
                coolantC,
                airTempC,
                controlModuleVoltage,
                engineLoad,
                throttle,
                mapKpa,
                101,
                coolantC + 7,
                (rpm * 0.07f + 60).toInt(),
                OilPressureSupport.READING,
                instantKmPerLiter,
                (sin(wave * 0.9) * 1.8f).toFloat(),
                2.4f,
                68,
                throttle * 0.18f + 11.0f,
                controlModuleVoltage - 0.1f,
                24,
                instantLitersPerHour,
                settings.fuelType.value.toInt(),
                instantLitersPerHour,
                null,
                instantKmPerHour,
                0f,
                0f,
                0,
                null,
                hasConfirmedDtc,
                gear,
                null,
                null,
                System.currentTimeMillis(),
            ).copy(
                rangeKnown = false,
                availableVoltageV = 13.5f,
                batteryVoltageV = 13.5f,
                rangeKm = (settings.tankLiters * 0.68f * 13.5f)
                    .toInt()
                    .coerceIn(50, 950),
                rangeSource = RangeSource.ESTIMATED,
            ),
        )
        // With wave = tick*0.14, the base speed wave repeats about every 45 ticks, roughly 11 s at
        // 250 ms per pass.
        tick += 1
        delay(250)
    }
}
