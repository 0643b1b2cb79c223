package app.car

/** A recorded trip. */
data class Trip(
    val id: Long,
    val startedAtMillis: Long,
    val endedAtMillis: Long?,
    val distanceMeters: Double,
    val durationMillis: Long,
    val averageSpeedKmh: Float,
    val maxSpeedKmh: Float,
) {
    /** The id under the name the trip-delete confirmation reads (ActionLambda kind 8). */
    val tripId: Long get() = id
}
