package app.car

/**
 * Distance and fuel are Float, speeds are whole km/h, and cost is in BRL.
 */
data class MibeTorTripSummary(
    val id: Long,
    val startedAtMillis: Long,
    val distanceKm: Float,
    val fuelLiters: Float,
    val avgKmPerLiter: Float,
    val costBrl: Float,
    val durationMillis: Long,
    val avgSpeedKmh: Int,
    val maxSpeedKmh: Int,
    val isActive: Boolean,
    /** Drive phase of this scan. */
    val phase: DrivePhase,
) {
    /** The share text's names (ActionInvoker kind 10) for [avgKmPerLiter] and [costBrl]. */
    val kmPerLiter: Float get() = avgKmPerLiter
    val estimatedCost: Float get() = costBrl
}
