package app.obd

import android.util.Log
import app.store.CarSettingsSource
import app.vehicle.LastTank
import app.vehicle.RangeReading
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

/**
 * Remembers the last reading of the tank and persists it, skipping writes that add nothing
 * over the last saved one.
 */
internal class TankRecorder(
    private val settingsRepository: CarSettingsSource,
    private val scope: CoroutineScope
) {
    /**
     * Read by record() without the lock, and written by the restore and by saves under the mutex.
     */
    @Volatile
    private var lastSavedTank: LastTank? = null

    private val state = MutableStateFlow<LastTank?>(null)
    val latest: StateFlow<LastTank?> = state

    // Completed once the saved tank has been restored; until then nothing is written.
    private val restored = CompletableDeferred<Unit>()
    private val save = Mutex()

    init {
        scope.launch(block = lastTankLoadBlock(this))
    }

    // LastTankLoadLambda's names: the store, the last saved tank, the reading, the restore's completion.
    val dao: CarSettingsSource get() = settingsRepository
    var lastTank: LastTank?
        get() = lastSavedTank
        set(value) {
            lastSavedTank = value
        }
    val statement: MutableStateFlow<LastTank?> get() = state
    val lastTankLoaded: CompletableDeferred<Unit> get() = restored

    /** Once restored, saves the current reading if it differs from the last saved one. */
    suspend fun savePending() {
        restored.await()
        // Picks up readings kept while restore was pending, which record() never saved.
        val pending = state.value?.takeIf { it != lastSavedTank } ?: return
        saveLastTank(pending)
    }

    /** [savePending] under the name of the session's end (TripFlushTask). */
    suspend fun refreshLatest() = savePending()

    /** [record] under the live loop's name. */
    fun update(reading: RangeReading, fuelLevelPct: Float?, timestampMs: Long) = record(reading, fuelLevelPct, timestampMs)

    fun record(reading: RangeReading, fuelLevelPct: Float?, timestampMs: Long) {
        val current = LastTank(fuelLevelPct, reading.km, reading.source, timestampMs)
        state.value = current
        // Until restore completes lastSavedTank is unknown, so the reading stays only in state for
        // savePending.
        if (!restored.isCompleted) return

        val previous = lastSavedTank
        if (previous != null) {
            val previousLevel = previous.levelPct
            // If either level is missing the delta is 0, so only a change in whether a level is
            // present counts.
            val delta = if (previousLevel != null && fuelLevelPct != null) fuelLevelPct - previousLevel else 0f
            // A rise of 10 points or more is saved at once; anything else is throttled.
            if (!(delta >= 10f)) {
                // Example: a level going from 50 to 49.5 20 s after the last save is skipped.
                // After 30 s it is saved only if the range, the source or the level (by 1 point or
                // more) changed.
                if (timestampMs - previous.atMillis < 30_000L) return
                val levelChanged = abs(delta) >= 1f || (previousLevel == null) != (fuelLevelPct == null)
                if (current.rangeKm == previous.rangeKm && !levelChanged &&
                    current.source == previous.source
                ) return
            }
        }
        scope.launch { saveLastTank(current) }
    }

    internal suspend fun saveLastTank(newLastTank: LastTank) = save.withLock {
        // Checked again under the lock because several launched saves may queue with the same
        // value.
        if (newLastTank != lastSavedTank) {
            // On failure lastSavedTank keeps its old value, so a later record or savePending tries
            // again.
            runCatching { settingsRepository.saveCarSettings(newLastTank) }
                .onSuccess { lastSavedTank = newLastTank }
                .onFailure { Log.w(TAG, "Could not save the last tank", it) }
        }
    }

    private companion object {
        const val TAG = "LastTankRecorder"
    }
}
