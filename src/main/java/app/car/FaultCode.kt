package app.car

/** A fault code read from the car, resolved against the catalog. */
data class FaultCode(
    val code: String,
    val status: DtcStatus,
    val description: String,
    val area: MibeTorSelection,
    val severity: Severity,
    val possibleCauses: List<String>,
    val firstChecks: List<String>,
    val isManufacturerSpecific: Boolean,
) {
    /** The car area of the code under the name the engine drawing (SettingsUiLambda 2) reads. */
    val region: MibeTorSelection get() = area
}

/** The repository's name for a resolved code. */
typealias DtcEntry = FaultCode

/** The check-up's name for a resolved code. */
typealias VehicleFault = FaultCode
