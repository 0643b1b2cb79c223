/*
 * Turns a telemetry snapshot into display text in the Brazilian Portuguese locale, one function
 * per reading. Each returns "--" when there is no value, and gear, oil pressure and temperature
 * also return it when the snapshot has no source.
 */
package app.format

import app.car.Neutral
import app.car.Drive
import app.car.EngagedState
import app.car.IndicationType
import app.car.OilPressureSupport
import app.car.TelemetrySnapshot
import app.car.LearningGears
import java.util.Locale

/**
 * This locale uses a comma as the decimal separator, so 12.6 prints as "12,6".
 */
val PT_BR_LOCALE: Locale = Locale("pt", "BR")

fun formatFloatValue(telemetry: TelemetrySnapshot): String =
    if (telemetry.batteryVoltage > 0f) {
        String.format(PT_BR_LOCALE, "%.1f", telemetry.batteryVoltage)
    } else {
        "--"
    }

fun formatSignedValue(telemetry: TelemetrySnapshot): String {
    val reading = telemetry.boostGaugeKpa() ?: return "--"
    // The reading is truncated to an Int and then scaled down by 100, so 150 gives "+1,50"; the
    // sign is always shown.
    val decimalValue = (reading.toInt() / 100.0f)
    return String.format(PT_BR_LOCALE, "%+.2f", decimalValue)
}

fun formatGearPosition(telemetry: TelemetrySnapshot): String {
    // Without a source, the gear is treated as null and shows "--".
    val readout = if (telemetry.hasSource()) telemetry.gear else null
    return when (readout) {
        is EngagedState -> readout.number.toString()
        Neutral -> "N"
        Drive -> "D"
        IndicationType, LearningGears, null -> "--"
        else -> "--"
    }
}

fun formatBoostPressure(telemetry: TelemetrySnapshot): String {
    if (!telemetry.hasSource()) return "--"
    val kpa = telemetry.oilPressureKpa
    if (kpa != null) {
        val decimalValue = (kpa.toInt() / 100.0f)
        return String.format(PT_BR_LOCALE, "%.1f bar", decimalValue)
    }
    // With no reading, the support status picks the message.
    return when (telemetry.oilPressureSupport) {
        OilPressureSupport.NO_CODE_FOR_MAKER -> "sem código para esta marca"
        OilPressureSupport.CAR_DOES_NOT_ANSWER -> "não informada pelo carro"
        else -> "--"
    }
}

fun formatTemperature(telemetry: TelemetrySnapshot): String {
    if (!telemetry.hasSource()) return "--"
    return telemetry.oilTempC?.let { "$it °C" } ?: "não informada pelo carro"
}

fun formatWithUnit(
    value: Number?,
    unit: String,
): String {
    if (value == null) return "--"
    return when (value) {
        is Int -> "$value $unit"
        else -> {
            // The spec resolves to "%.1f", so a Long 5 prints as "5,0".
            val spec = "%.${1}f"
            String.format(PT_BR_LOCALE, spec, value.toDouble()) + " $unit"
        }
    }
}
