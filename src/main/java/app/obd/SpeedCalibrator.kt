package app.obd

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import app.location.GpsFixListener
import app.location.LocationSource
import app.store.SpeedStore
import app.vehicle.GpsSpeedFix
import app.vehicle.GpsStatus
import app.vehicle.SpeedCalibrationEstimator
import app.vehicle.SpeedCalibrationHistory
import app.vehicle.SpeedCalibrationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class SpeedCalibrator(
    private val store: SpeedStore,
    private val locationSource: LocationSource,
    internal val scope: kotlinx.coroutines.CoroutineScope,
) {
    private val onError: (String, Throwable?) -> Unit = AppLog::v

    /** Calibration report and GPS status for the open vehicle. */
    internal val state = MutableStateFlow(SpeedCalibrationState())

    val stateFlow = state

    val lock = Any()

    /** Estimator for the open vehicle's calibration, behind [lock]. */
    internal var calibration = SpeedCalibrationEstimator()

    /** Key of the vehicle whose calibration is loaded into [calibration]. */
    private var calibrationKey: String? = null

    /**
     * Nothing could be loaded for the open vehicle; then [takeReadyRecord]
     * hands out no record for it.
     */
    private var hasNoCalibration = false

    /** Number of unsaved changes for the open vehicle. */
    private var pendingCount = 0

    /** Sequence number of the last record taken by [takeReadyRecord]. */
    private var sequence = 0L

    /** Highest record sequence already handed to the store. */
    private var lastSavedSequence = 0L

    /** GPS updates are registered. */
    @Volatile
    private var listening = false

    /** Time of the last attempt to register for GPS updates. */
    @Volatile
    private var lastStartAttempt: Long? = null

    /** Serialises store writes for all vehicles. */
    private val mutex = Mutex()

    /**
     * Switches to the calibration stored for vehicle [id], saving the pending
     * changes of the previous vehicle first, and registers for GPS updates
     * when not listening yet (at most one attempt every 30 seconds).
     */
    suspend fun loadCalibration(id: String) {
        // The store is read outside the lock because a suspending call cannot run inside
        // synchronized.
        if (id != synchronized(lock) { calibrationKey }) {
            val loaded: SpeedCalibrationHistory? = try {
                store.getSpeedRecord(id)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops instead of treating it as
                // a missing record.
                throw e
            } catch (e: Exception) {
                onError("Could not read the speed calibration", e)
                // A failed read is treated like a missing record: the vehicle gets an empty
                // estimator, and takeReadyRecord hands out none of its changes.
                null
            }
            val unsaved = synchronized(lock) {
                // Pending changes of the outgoing vehicle are taken before the state is replaced.
                val unsaved = takeReadyRecord()
                calibrationKey = id
                hasNoCalibration = loaded == null
                pendingCount = 0
                // A fresh history keeps the estimator usable when nothing was loaded.
                calibration = SpeedCalibrationEstimator(loaded ?: SpeedCalibrationHistory())
                state.update { old ->
                    old.copy(
                        report = calibration.buildReport(),
                    )
                }
                unsaved
            }
            // The outgoing vehicle's record is saved after the lock is released because saveRecord
            // suspends.
            unsaved?.let { dirty ->
                saveRecord(dirty)
            }
        }
        if (!listening) {
            val now = locationSource.nowMillis()
            val lastAttempt = lastStartAttempt
            // Example: after an attempt at 10000 ms, the next attempt comes no earlier than 40000
            // ms.
            if (lastAttempt == null || now - lastAttempt >= RETRY_INTERVAL_MS) {
                // The time is recorded before trying, so a failed attempt also waits the full
                // interval.
                lastStartAttempt = now
                val granted = androidx.core.content.ContextCompat.checkSelfPermission(
                    locationSource.context,
                    ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
                var started = false
                val manager = locationSource.context
                    .getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                if (granted && manager != null) {
                    // Drop the previous listener before registering a new one.
                    locationSource.stopListening()
                    val feed = GpsFixListener(::onFix)
                    var registered = true
                    try {
                        manager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            LISTEN_MIN_TIME_MS,
                            LISTEN_MIN_DISTANCE_M,
                            feed,
                            Looper.getMainLooper(),
                        )
                        // The feed is kept only after its successful registration.
                        locationSource.listener = feed
                    } catch (e: SecurityException) {
                        Log.w("GpsFixFeed", "Location revoked: the speed calibration waits", e)
                        registered = false
                    } catch (e: IllegalArgumentException) {
                        Log.w("GpsFixFeed", "No GPS provider: the speed calibration waits", e)
                        registered = false
                    }
                    started = registered
                }
                // Stays false when permission, manager or registration is missing, so a later
                // loadCalibration retries.
                listening = started
                val gps = if (listening) GpsStatus.LISTENING else GpsStatus.NO_GPS
                state.update { old -> old.copy(gps = gps) }
            }
        }
    }

    /**
     * Returns a record of the open vehicle's calibration when it was loaded and
     * has unsaved changes, and resets the change count; otherwise null.
     */
    fun takeReadyRecord(): SpeedCalibrationRecord? {
        // Reads and resets shared fields without locking, so the caller must hold lock, as
        // loadCalibration does.
        val key = calibrationKey ?: return null
        if (hasNoCalibration) return null
        if (pendingCount == 0) return null

        pendingCount = 0
        // Each record gets a higher sequence, so saveRecord drops a record that arrives after a
        // newer one.
        return SpeedCalibrationRecord(++sequence, key, calibration.history)
    }

    /**
     * Writes [record] under [mutex] unless a record with the same or a higher
     * sequence was already handed to the store.
     */
    suspend fun saveRecord(record: SpeedCalibrationRecord) {
        mutex.withLock {
            if (record.sequence > lastSavedSequence) {
                // The sequence is marked before writing, so a failed write is not retried with the
                // same record.
                lastSavedSequence = record.sequence
                try {
                    store.storeSpeedRecord(record.key, record.history)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onError("Could not save the speed calibration", e)
                }
            }
        }
    }

    /** VehicleDataSync's names: the open vehicle, and switching to one. */
    val activeVehicle: String? get() = synchronized(lock) { calibrationKey }

    suspend fun setVehicle(id: String) = loadCalibration(id)

    /**
     * One GPS fix (BoundFunctionReference kind 1): dropped while no vehicle is open; a fix that adds a ratio
     * counts as a change and updates the report, and after 60 changes the history is written.
     */
    fun onFix(fix: GpsSpeedFix) {
        BoundFunctionReference(1, this, SpeedCalibrator::class.java, "onFix", "onFix(Lapp/vehicle/GpsSpeedFix;)V", 0, 1).invoke(fix)
    }

    // BoundFunctionReference kind 1's names (one GPS fix): the open vehicle, its estimator, the unsaved changes,
    // the record taken once enough changed, and its write.
    internal val activeSession: String? get() = calibrationKey
    internal var estimator: SpeedCalibrationEstimator
        get() = calibration
        set(value) {
            calibration = value
        }
    internal var updateCount: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }
    internal fun createSnapshot(): SpeedCalibrationRecord? = takeReadyRecord()
    internal suspend fun writeHistory(record: SpeedCalibrationRecord) = saveRecord(record)

    // DiscoveryResetter's names (the calibration reset): the GPS feed, its registration flag, the last start
    // attempt (cleared, so the next start tries at once), the unsaved record and the open vehicle (detached).
    internal val gpsListener: GpsFeed get() = GpsFeed(locationSource)
    internal var running: Boolean
        get() = listening
        set(value) {
            listening = value
        }
    internal var pendingSample: Long?
        get() = lastStartAttempt
        set(value) {
            lastStartAttempt = value
        }
    internal fun takePendingPair(): SpeedCalibrationRecord? = takeReadyRecord()
    internal var pendingPair: String?
        get() = calibrationKey
        set(value) {
            calibrationKey = value
        }
    internal suspend fun savePair(record: SpeedCalibrationRecord) = saveRecord(record)

    /** The GPS registration of [source], as the reset stops it. */
    internal class GpsFeed(private val source: LocationSource) {
        fun stop() = source.stopListening()
    }

    /** Writes the open vehicle's unsaved changes. */
    suspend fun flush() {
        synchronized(lock) { takeReadyRecord() }?.let { saveRecord(it) }
    }

    private companion object {
        const val LISTEN_MIN_TIME_MS = 1000L
        /**
         * Zero distance: an update may come every second even when the vehicle is not moving.
         */
        const val LISTEN_MIN_DISTANCE_M = 0f
        const val RETRY_INTERVAL_MS = 30000L
    }
}
