/*
 * Keeps the performance timer and the per-key history of runs in one StateFlow and persists the
 * history through PerfStore. addSample loads a key's stored history whenever the key differs from
 * the loaded one, feeds the speed into the timer, stamps each finished run with the clock and adds
 * it to the history before publishing and saving. Every public entry point takes the same mutex,
 * so loads, timer updates and saves never interleave. Storage errors other than cancellation are
 * reported rather than thrown.
 */
package app.obd

import app.store.PerfStore
import app.vehicle.PerfHistory
import app.vehicle.PerfState
import app.vehicle.PerfTimer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PerformanceHistoryRepository(private val historyStorage: PerfStore) {
    private val clock: () -> Long = EmptyHistory
    private val errorReporter: (String, Throwable) -> Unit = PerformanceLog(6)

    private val stateFlow = MutableStateFlow(PerfState())
    val state: StateFlow<PerfState> = stateFlow

    /**
     * loadedKey drops to null on clearHistory so the next sample reloads from storage; pendingKey
     * survives that and is the key initialize saves to.
     */
    private var loadedKey: String? = null
    private var pendingKey: String? = null

    // Set when no stored history was loaded for the current key; saving is skipped then.
    private var historyMissing = false
    private val mutex = Mutex()

    suspend fun initialize() {
        mutex.withLock {
            stateFlow.value = stateFlow.value.copy(history = PerfHistory())
            val key = pendingKey
            if (key != null) saveHistory(key, PerfHistory())
        }
    }

    suspend fun clearHistory() {
        mutex.withLock {
            loadedKey = null
            stateFlow.value = stateFlow.value.copy(timer = PerfTimer())
        }
    }

    suspend fun addSample(key: String, speed: Float?, nowMs: Long, calibration: Int) {
        mutex.withLock {
            // Switching keys discards the running timer, since loadHistory replaces the whole
            // state with a fresh timer.
            if (key != loadedKey) loadHistory(key)
            val current = stateFlow.value
            val currentHistory = current.history
            var newHistory = currentHistory

            // A changed calibration drops the best runs recorded under the previous one.
            val savedCal = currentHistory.calibrationPct
            // Example: a stored calibration of 100 and a sample at 105 clears best and resets the
            // timer; a history with no calibration yet just adopts 105 and keeps both.
            if (savedCal != calibration) {
                newHistory = if (currentHistory.calibrationPct == null) {
                    currentHistory.copy(calibrationPct = calibration)
                } else {
                    currentHistory.copy(calibrationPct = calibration, best = emptyMap())
                }
            }
            val calibratedHistory = newHistory

            val shouldResetTimer = savedCal != null && savedCal != calibration
            val baseTimer = if (shouldResetTimer) PerfTimer() else current.timer
            val updatedTimer = baseTimer.update(speed, nowMs)

            val withTimestamp = updatedTimer.finished.map { run ->
                run.copy(atMs = clock())
            }
            for (run in withTimestamp) {
                newHistory = newHistory.withRun(run)
            }

            stateFlow.value = PerfState(timer = updatedTimer, history = newHistory)

            val hasHistory = !(newHistory.bestRuns.isEmpty() && newHistory.recentRuns.isEmpty())
            // Saves when a run finished, or when the calibration changed and some run remains;
            // adopting a calibration into an empty history writes nothing.
            if (withTimestamp.isNotEmpty() || (calibratedHistory != currentHistory && hasHistory)) {
                saveHistory(key, newHistory)
            }
        }
    }

    private suspend fun loadHistory(key: String) {
        val loaded = try {
            historyStorage.getPerfRecord(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter("Could not read the performance history", e)
            null
        }
        // A failed read counts as missing too, so the empty history shown afterwards is never
        // written over the stored record.
        historyMissing = loaded == null
        loadedKey = key
        pendingKey = key
        stateFlow.value = PerfState(
            timer = PerfTimer(),
            history = loaded ?: PerfHistory(),
        )
    }

    private suspend fun saveHistory(key: String, history: PerfHistory) {
        if (historyMissing) return
        try {
            historyStorage.storePerfRecord(key, history)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter("Could not save the performance history", e)
        }
    }

    /** VehicleDataSync's name for one reading: the speed at [nowMs] under the calibration percent. */
    suspend fun addReading(key: String, speed: Float?, nowMs: Long, calibration: Int) =
        addSample(key, speed, nowMs, calibration)

    /** VehicleDataSync's flush at the end of a session: a run can't span two connections. */
    suspend fun persistAll() = clearHistory()

    /** The clear-times button's name for [initialize]: the history of runs starts empty. */
    suspend fun clearColdStartTimes() = initialize()
}
