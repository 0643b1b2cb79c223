package app.obd

import app.car.DrivePhase
import app.vehicle.DriveTripMeter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Closes the running trip into the history and starts a fresh one. */
class TripStateUpdate(val owner: MibeTorRepository) : suspend (CoroutineScope) -> Unit {
    /** The scan view model launches it as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = start(scope)

    suspend fun start(scope: CoroutineScope) {
        // Read before taking the lock, because first() suspends and cannot run inside
        // synchronized.
        val settings = (owner.settingsRepository as DefaultSettingsRepository).store.settings.first()
        val fuel = settings.fuelPricePerLiter
        val tracker = owner.tripTracker
        val now = tracker.clock()
        // History, live meter and both flows change under one lock, so readers never see them
        // half-updated.
        synchronized(tracker.lock) {
            tracker.active = true
            val meter = tracker.tripState
            // Only a running trip with at least 0.05 of distance goes into the history.
            val finished = if (meter.phase == DrivePhase.RUNNING && meter.distanceKm >= 0.05) {
                meter.summary(fuel, now).copy(phase = DrivePhase.IDLE)
            } else {
                null
            }
            // The new meter keeps the old id.
            val fresh = DriveTripMeter(id = meter.id)
            tracker.tripState = fresh
            if (finished != null) {
                // Newest trip first, capped at 15 to match TripStore.MAX_TRIPS.
                tracker.tripsFlow.value = (listOf(finished) + tracker.tripsFlow.value).take(15)
            }
            tracker.tripFlow.value = fresh.summary(fuel, now)
        }
        // Called outside the lock because requestSave takes the same lock itself.
        tracker.requestSave(now)
    }
}
