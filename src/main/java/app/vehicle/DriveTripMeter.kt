/*
 * Tracks one trip as an immutable value, and each sample call returns an updated copy. A meter in
 * a waiting phase switches to RUNNING once speed reaches 5 km/h. While running, it adds up
 * distance and fuel over the time since the previous sample. An IDLE meter ignores samples.
 * toSnapshot, also reachable as summary and snapshot, turns the totals into a MibeTorTripSummary.
 */
package app.vehicle

import app.car.MibeTorTripSummary
import app.car.DrivePhase
import kotlin.math.max

data class DriveTripMeter(
    val phase: DrivePhase = DrivePhase.IDLE,
    val id: Long = 0L,
    val runningSinceMillis: Long? = null,
    val distanceKm: Double = 0.0,
    val liters: Double = 0.0,
    val maxSpeedKmh: Int = 0,
    val lastSampleMillis: Long? = null
) {
    // Kilometres per litre, capped at 99.9; 0 until there is enough distance and fuel.
    fun fuelEconomy(): Float {
        // Avoids dividing by a near-zero fuel total; for example, 0.0005 L gives 0 instead of a
        // huge ratio.
        if (liters <= 0.001 || distanceKm < 0.05) return 0f
        // For example, 12 km on 0.8 L gives 15.0, while 5 km on 0.04 L gives 125, which is capped
        // to 99.9.
        return (distanceKm / liters).toFloat().coerceAtMost(99.9f)
    }

    // Advances the trip by one sample; a waiting trip starts once the speed reaches 5 km/h.
    fun sample(rateLph: Float, speedKmh: Int, nowMillis: Long): DriveTripMeter {
        // Any phase other than IDLE or RUNNING goes to the else branch and waits for enough speed.
        return when (phase) {
            DrivePhase.IDLE -> this
            DrivePhase.RUNNING -> {
                val prev = lastSampleMillis
                if (prev == null && runningSinceMillis != null) {
                    // No previous sample: restart the clock without adding distance.
                    copy(
                        maxSpeedKmh = max(maxSpeedKmh, speedKmh),
                        lastSampleMillis = nowMillis
                    )
                } else if (prev == null) {
                    // With neither a start time nor a previous sample, this sample becomes the
                    // trip's start.
                    copy(
                        runningSinceMillis = nowMillis,
                        maxSpeedKmh = max(maxSpeedKmh, speedKmh),
                        lastSampleMillis = nowMillis
                    )
                } else {
                    // The gap is clamped to 0–10 s, so a long pause or a clock going backwards
                    // adds at most 10 s; for example, 2,000 ms at 90 km/h adds 0.05 km.
                    val deltaHours = (nowMillis - prev).coerceIn(0L, 10_000L) / 3_600_000.0
                    // Negative fuel rates count as 0, so liters never decreases, and the current
                    // speed is applied to the whole gap.
                    copy(
                        distanceKm = distanceKm + speedKmh * deltaHours,
                        liters = liters + rateLph.coerceAtLeast(0f) * deltaHours,
                        maxSpeedKmh = max(maxSpeedKmh, speedKmh),
                        lastSampleMillis = nowMillis
                    )
                }
            }
            else -> {
                if (speedKmh < 5) this
                else copy(
                    phase = DrivePhase.RUNNING,
                    runningSinceMillis = nowMillis,
                    maxSpeedKmh = max(maxSpeedKmh, speedKmh),
                    lastSampleMillis = nowMillis
                )
            }
        }
    }

    /** TripStateUpdate's name for [toSnapshot]. */
    fun summary(fuelPrice: Float, nowMillis: Long): MibeTorTripSummary = toSnapshot(fuelPrice, nowMillis)

    /** ViewModelAction's names (kind 11, a trip started): the trip's id, and its summary. */
    val tripId: Long get() = id
    fun snapshot(fuelPrice: Float, nowMillis: Long): MibeTorTripSummary = toSnapshot(fuelPrice, nowMillis)

    fun toSnapshot(fuelPrice: Float, nowMillis: Long): MibeTorTripSummary {
        val started = runningSinceMillis
        val duration = if (started == null) 0L else (nowMillis - started).coerceAtLeast(0L)
        // The average is truncated to whole km/h; for example, 15 km over 900,000 ms (0.25 h)
        // gives 60.
        val avg = if (duration > 0L) (distanceKm / (duration / 3_600_000.0)).toInt() else 0
        // The start falls back to now when the trip never started, cost is liters times fuelPrice,
        // and isActive is true for every non-IDLE phase, including a waiting one.
        return MibeTorTripSummary(
            id = id,
            startedAtMillis = started ?: nowMillis,
            distanceKm = distanceKm.toFloat(),
            fuelLiters = liters.toFloat(),
            avgKmPerLiter = fuelEconomy(),
            costBrl = (liters * fuelPrice).toFloat(),
            durationMillis = duration,
            avgSpeedKmh = avg,
            maxSpeedKmh = maxSpeedKmh,
            isActive = phase != DrivePhase.IDLE,
            phase = phase
        )
    }
}
