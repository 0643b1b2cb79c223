package app.vehicle

/**
 * Nullable fields stay null without ratios; suggestedPct also stays null until isReady.
 */
data class SpeedCalibrationReport(
    val samples: Int = 0,
    val km: Double = 0.0,
    val ratio: Float? = null,
    val readsHighPct: Float? = null,
    val suggestedPct: Int? = null,
    val isReady: Boolean = false,
) {
    /** The suggested correction under the name the calibration apply reads (ViewModelAction kind 13). */
    val suggestedOffset: Int? get() = suggestedPct
}
