package app.obd

import android.util.Log
import app.car.MibeTorTripSummary
import app.car.DrivePhase
import app.store.LayoutRepository
import app.vehicle.DriveTripMeter
import app.vehicle.TripEco
import app.vehicle.TripLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class TripStore(
    val storage: LayoutRepository,
    val scope: CoroutineScope,
    val ecoProvider: () -> TripEco?,
    val onEcoRestored: (TripEco, Boolean) -> Unit,
) {
    val clock: () -> Long = { System.currentTimeMillis() }
    val onError: (String, Throwable) -> Unit = { message, error -> Log.w(TAG, message, error) }

    /** Guards the live trip state. */
    val lock = Any()

    /**
     * Read and replaced only while holding lock.
     */
    var tripState: DriveTripMeter = DriveTripMeter()

    /**
     * Once true, restoreTrips merges the loaded state instead of replacing the live trip.
     */
    var active: Boolean = false

    var fuelPricePerLiter: Float = 0f

    var lastSaveRequestMs: Long = 0L

    /** Serialises writes to [storage]. */
    val mutex = Mutex()

    /** Completed once the saved trips have been read. */
    val initJob = CompletableDeferred<Unit>()

    val tripFlow = MutableStateFlow(tripState.toSnapshot(0f, clock()))
    val tripsFlow = MutableStateFlow<List<MibeTorTripSummary>>(emptyList())

    val currentTripFlow: StateFlow<MibeTorTripSummary> = tripFlow
    val currentTripsFlow: StateFlow<List<MibeTorTripSummary>> = tripsFlow

    /**
     * initJob completes even when reading fails, so runUpdates never waits forever.
     */
    init {
        launchRestore(scope)
    }

    internal suspend fun restoreTrips() {
        val log: TripLog = try {
            storage.loadLayout()
        } catch (ex: CancellationException) {
            // Rethrown so that cancellation is not reported as a read error.
            throw ex
        } catch (ex: Exception) {
            onError("Could not read the saved trips", ex)
            // On failure the in-memory state is kept as it is.
            return
        }
        synchronized(lock) {
            if (active) {
                // A trip was started before loading finished: merge it with the saved state.
                val offset = log.active.id
                // Example: saved active id 3 and live id 2 give id 5; the same offset is added to
                // each trip's id.
                tripState = tripState.copy(id = tripState.id + offset)
                // Trips recorded in memory come before the saved ones, capped at MAX_TRIPS.
                tripsFlow.value = (tripsFlow.value.map { trip -> trip.copy(id = trip.id + offset) } + log.saved)
                    .take(MAX_TRIPS)
            } else {
                tripState = log.active
                tripsFlow.value = log.saved
                // Eco state is restored only when no trip started in the meantime; the flag says
                // whether the restored trip is running.
                log.eco?.let { eco -> onEcoRestored(eco, tripState.phase != DrivePhase.IDLE) }
            }
            tripFlow.value = tripState.toSnapshot(fuelPricePerLiter, clock())
        }
    }

    suspend fun runUpdates() {
        synchronized(lock) {
            lastSaveRequestMs = clock()
        }
        // Waits for restoreTrips, so a save cannot overwrite stored trips with the empty starting
        // state.
        initJob.join()
        saveTrips()
    }

    fun requestSave(nowMs: Long) {
        synchronized(lock) {
            lastSaveRequestMs = nowMs
        }
        // Writes launched here are ordered by mutex; each one saves the newest snapshot.
        scope.launch { saveTrips() }
    }

    suspend fun saveTrips() {
        // Locked before try, so unlock runs only after the lock was acquired.
        mutex.lock()
        try {
            // Snapshot taken under lock; the suspending write runs outside it.
            val log = synchronized(lock) {
                TripLog(
                    saved = tripsFlow.value,
                    active = tripState,
                    eco = ecoProvider(),
                )
            }
            try {
                storage.saveLayout(log)
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                onError("Could not save the trips", ex)
            }
        } finally {
            mutex.unlock()
        }
    }

    // ConnectionViewModel's names for the live trip state above.

    var meter: DriveTripMeter
        get() = tripState
        set(value) {
            tripState = value
        }

    var fuelPrice: Float
        get() = fuelPricePerLiter
        set(value) {
            fuelPricePerLiter = value
        }

    val summary: MutableStateFlow<MibeTorTripSummary> get() = tripFlow

    // ForwardingAdapter 0's names (the fuel price followed): the price, the trip's summary priced with it, and
    // the meter that prices it.
    @set:JvmName("updatePrice")
    var price: Float
        get() = fuelPricePerLiter
        set(value) {
            fuelPricePerLiter = value
        }
    val quote: MutableStateFlow<MibeTorTripSummary> get() = tripFlow
    val quoteCalculator: DriveTripMeter get() = tripState

    /** The trip priced anew at [value] per litre. */
    fun setPrice(value: Float) = synchronized(lock) {
        price = value
        quote.value = quoteCalculator.calculate(value, clock())
    }

    val lastSavedAt: Long get() = lastSaveRequestMs

    fun save(nowMs: Long) = requestSave(nowMs)

    /** ViewModelAction's names (kind 11, a trip started): the meter's summary flow, and its save. */
    val progress: MutableStateFlow<MibeTorTripSummary> get() = tripFlow
    fun tick(nowMs: Long) = requestSave(nowMs)

    /** SessionRefreshCoroutine's and StartupCoroutine's names: the restore's completion, and the write after it. */
    val restored: CompletableDeferred<Unit> get() = initJob
    suspend fun reloadTrips() = saveTrips()

    /** Waits until the saved trips have been read (the read starts with the store). */
    suspend fun restore() = initJob.join()

    private companion object {
        const val MAX_TRIPS = 15
        const val TAG = "TripStore"
    }
}
