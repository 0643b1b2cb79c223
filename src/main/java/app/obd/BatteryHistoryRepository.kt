package app.obd

import app.store.BatteryStore
import app.vehicle.BatteryHistory
import app.vehicle.BatteryState
import app.vehicle.BatteryWatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks battery samples for the loaded history id and persists the history through [repository].
 */
class BatteryHistoryRepository(
    private val repository: BatteryStore,
) {
    /**
     * Failures are logged and swallowed, so callers never see load or save errors.
     */
    private val log: (String, Exception) -> Unit = ::logPerf
    private val _battery = MutableStateFlow(BatteryState())
    val battery: StateFlow<BatteryState> = _battery
    private val mutex = Mutex()
    private var historyId: String? = null

    private var persistencePaused = false
    private var lastSaveMs: Long = 0L

    /** Records a new sample and saves when a start has completed or a minute has passed since the last save. */
    suspend fun recordSample(voltage: Float?, rpm: Int?, now: Long) = mutex.withLock {
        // Samples are dropped until loadHistory has set an id, including after flushPending.
        val activeId = historyId ?: return@withLock
        val current = _battery.value
        val watch = current.watch.onSample(voltage, rpm, now)
        var history = current.history
        val completed = watch.completedStart
        if (completed != null) {
            // Keeps only the newest MAX_STARTS starts: a 13th start drops the oldest one.
            history = history.copy(starts = (history.starts + completed).takeLast(MAX_STARTS))
        }
        _battery.value = BatteryState(watch, history)
        if (completed != null || now - lastSaveMs >= SAVE_INTERVAL_MS) {
            saveHistory(activeId, now)
        }
    }

    /** Saves the current history and then forgets the loaded history id. */
    suspend fun flushPending(now: Long) = mutex.withLock {
        val id = historyId ?: return@withLock
        saveHistory(id, now)
        // Clearing the id makes a later loadHistory with the same id read the store again.
        historyId = null
    }

    /** Writes the current history stamped with [now], unless persistence is paused. */
    private suspend fun saveHistory(id: String, now: Long) {
        if (persistencePaused) return
        val fresh = _battery.value.history.copy(lastSeenMs = now)
        // Set before the write, so a failed save still waits a full interval before the next
        // periodic try.
        lastSaveMs = now
        try {
            repository.saveBattery(id, fresh)
            // The published lastSeenMs only advances after the write succeeds.
            _battery.value = _battery.value.copy(history = fresh)
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            log("Could not save the battery history", e)
        }
    }

    /** Loads the history for [id] and derives how long the vehicle has been parked since it was last seen. */
    suspend fun loadHistory(id: String?, now: Long) = mutex.withLock {
        // Reloading the current id, or null while nothing is loaded, keeps the running watch.
        if (id == historyId) return@withLock
        val loaded = try {
            id?.let { repository.loadBattery(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("Could not read the battery history", e)
            null
        }
        // Without a stored history nothing is written back until another id is loaded.
        persistencePaused = loaded == null
        historyId = id
        // The first periodic save comes a full SAVE_INTERVAL_MS after loading.
        lastSaveMs = now
        // A clock earlier than lastSeenMs gives a negative gap, which is treated as unknown.
        val parked = loaded?.lastSeenMs?.let { now - it }?.takeIf { it >= 0 }
        _battery.value = BatteryState(
            watch = BatteryWatch(parkedMs = parked),
            history = loaded ?: BatteryHistory(),
        )
    }

    private companion object {
        const val MAX_STARTS = 12
        const val SAVE_INTERVAL_MS = 60_000L
    }

    // VehicleDataSync's names: switching to a vehicle, one reading, writing what is pending.
    suspend fun setVehicle(id: String?, now: Long) = loadHistory(id, now)

    suspend fun addReading(voltage: Float?, rpm: Int?, now: Long) = recordSample(voltage, rpm, now)

    suspend fun persistAll() = flushPending(System.currentTimeMillis())

    /** Checkpoints the loaded vehicle's history and detaches it (ConnectionAwaiter, the battery reset step). */
    suspend fun clearSavedProfile() = flushPending(System.currentTimeMillis())
}
