/*
 * Holds the card's texts and button state, which SpeedCalibrationCard destructures.
 */
package app.mibetor.ui

data class SpeedCalibrationText(
    val headline: String,
    val detail: String,
    val canApply: Boolean,
    val applyLabel: String?
)
