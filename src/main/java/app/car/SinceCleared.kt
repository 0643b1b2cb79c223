/*
 * Holds distance in kilometres, warm-ups and minutes since clearing, each of which may be null.
 */
package app.car

data class SinceCleared(
    val distanceKm: Int?,
    val warmUps: Int?,
    val minutes: Int?,
)
