package app.obd

/**
 * Every field but milOn is nullable and may be null independently.
 */
data class OptionalReading(
    val oilTempC: Int?,           // oil temperature
    val stftPct: Float?,          // short term fuel trim
    val ltftPct: Float?,          // long term fuel trim
    val timingAdvanceDeg: Float?, // spark advance
    val moduleVoltage: Float?,    // ECU/module voltage
    val fuelLevelPct: Int?,       // fuel tank level
    val ambientTempC: Int?,       // ambient air temperature
    val ethanolPct: Int?,         // ethanol fuel %
    val milOn: Boolean,           // check engine light (malfunction indicator)
)
