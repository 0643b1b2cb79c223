/*
 * Holds a list of float ratios and an optional last step.
 */
package app.vehicle

data class Filled(
    val ratios: List<Float>,
    val lastStep: Float?,
)
