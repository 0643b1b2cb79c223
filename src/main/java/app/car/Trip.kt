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
    /** The trip's id as the trip list keys it (MultiLambda 13). */
    val tripId: Long get() = id
}
