package app.obd

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Flushes the gear learner through the sensor reader, updates the trip (a failure
 * there is only logged) and then refreshes the fault monitor.
 */
internal class TripFlushTask(
    private val scope: CoroutineScope,
    private val repository: MibeTorRepository,
    private val gearLearner: GearLearner,
) {
    suspend fun run() {
        repository.sensorReader.syncAll(gearLearner::flush)
        // A trip failure is only logged, so refreshLatest still runs. A failure in syncAll
        // propagates and skips both.
        runCatching {
            repository.tripTracker.runUpdates()
        }.onFailure { error ->
            Log.w("MibeTorRepository", "Could not flush the trip", error)
        }
        repository.fuelTracker.refreshLatest()
    }
}
