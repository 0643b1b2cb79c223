package app.obd

import android.util.Log
import app.store.SettingsWriter
import app.vehicle.FuelFlow
import app.vehicle.FuelFlowSource
import app.vehicle.FuelLedger
import app.vehicle.FuelTally
import app.vehicle.FuelType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Accumulates kilometres and litres per fuel type into a [FuelLedger] per vehicle and persists it.
 * Prices per litre (`null` = not configured) are kept in the same ledger.
 */
class FuelTracker(internal val app: SettingsWriter) {
    private val logWarning: (String, Throwable) -> Unit = { message, error -> Log.w("FuelTracker", message, error) }

    // Vehicle whose ledger is being filled (`null` = none selected yet).
    private var vehicleId: String? = null
    // Timestamp of the previous sample, the reference for the next one.
    private var lastTimestampMs: Long? = null
    // Set when the ledger holds samples that are not persisted yet.
    private var dirty = false
    // Vehicle whose ledger failed to load; the next attempt for it doesn't log the failure.
    var alternateId: String? = null

    private val ledgerState = MutableStateFlow(FuelLedger())
    val ledgerStateRef: MutableStateFlow<FuelLedger> get() = ledgerState
    private val mutex = Mutex()

    /** CheckupSuccessState's name for the store the ledgers go to. */
    internal val settingsWriter: SettingsWriter get() = app

    suspend fun reset() {
        // lock sits outside the try, so a lock that throws never reaches unlock.
        mutex.lock(null)
        try {
            saveLedger(false)
            lastTimestampMs = null
        } finally {
            mutex.unlock(null)
        }
    }

    /** Sets or clears the fuel prices per litre. Doesn't change km or litres. */
    suspend fun setPrices(gasolineRsPerL: Float?,
                          ethanolRsPerL: Float?) {

        mutex.lock(null)
        try {
            ledgerState.value = ledgerState.value.copy(
                gasolinePrice = gasolineRsPerL,
                ethanolPrice  = ethanolRsPerL
            )
            // With no vehicle selected, the prices are stored on their own.
            if (vehicleId != null) {
                saveLedger(true)
            } else {
                runOrLog("save the fuel prices") { app.saveFuelPrices(gasolineRsPerL, ethanolRsPerL) }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /** Saves the [vehicleId] ledger (if any), only when [dirty] or [force]. [dirty] is only cleared
     *  once the ledger is actually persisted. */
    private suspend fun saveLedger(force: Boolean) {
        val id = vehicleId ?: return
        if (!dirty && !force) return
        val ledger = ledgerState.value
        val result = runOrLog("save the fuel ledger") { checkupSuccess(id, ledger) }
        // A failed write leaves dirty and pendingKm set, so a later sample or save retries it.
        if (result != null) {
            dirty = false
            pendingKm = 0.0
        }
    }

    private suspend fun runSafely(block: suspend () -> FuelLedger?): FuelLedger? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    suspend fun load() {
        mutex.lock(null)
        try {
            // Once a vehicle is selected, its ledger is never overwritten by the last saved one.
            if (vehicleId == null) {
                val loaded = runOrLog("read the fuel ledger") { app.readLastFuelLedger() }
                if (loaded != null) ledgerState.value = loaded
            }
        } finally {
            mutex.unlock(null)
        }
    }

    private suspend fun <T> runOrLog(what: String, block: suspend () -> T?): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logWarning("Could not $what", e)
        null
    }

    /** km pending persistence for [vehicleId] (at most [FLUSH_THRESHOLD_KM] without flush). */
    private var pendingKm = 0.0

    /**
     * @param fuelType fuel of the current sample (`null` doesn't contribute, though the reference
     *   timestamp still advances).
     */
    suspend fun recordSample(fuelType: FuelType?, vehicleSpeedKmh: Int, flow: FuelFlow, timestampMs: Long) {
        mutex.lock(null)

        try {
            val previous = lastTimestampMs
            // The reference advances before any early return, so a skipped sample still starts the
            // next interval.
            lastTimestampMs = timestampMs
            if (vehicleId == null || fuelType == null || previous == null) return
            if (flow.source == FuelFlowSource.LOAD_ESTIMATE) return     // estimated flow doesn't contribute
            val litersPerHour = flow.litersPerHour
            val deltaMs = timestampMs - previous
            // A clock that went backwards, a repeated timestamp or a gap over 10 s credits
            // nothing.
            if (deltaMs <= 0L || deltaMs > MAX_SAMPLE_GAP_MS) return
            // NaN fails this range check too, so it is never added.
            if (litersPerHour !in 0f..MAX_ROUTINE_FLOW_LPH) return
            // Int times Long gives a Long product, so the speed cannot overflow Int here. For
            // example, 60 km/h over 1000 ms is 60 * 1000 / 3,600,000 ≈ 0.0167 km.
            val deltaKm    = vehicleSpeedKmh * deltaMs / 3_600_000.0
            // For example, 8 L/h over 1000 ms adds 8 * 1000 / 3,600,000 ≈ 0.0022 L.
            val deltaLiters = (litersPerHour * deltaMs / 3_600_000.0)

            val current = ledgerState.value
            // Every fuel other than GASOLINA is counted as ethanol.
            val tally   = if (fuelType == FuelType.GASOLINA) current.gasoline else current.ethanol
            val newTally = FuelTally(tally.km + deltaKm, tally.liters + deltaLiters)

            ledgerState.value = if (fuelType == FuelType.GASOLINA) {
                current.copy(gasoline = newTally)
            } else {
                current.copy(ethanol = newTally)
            }
            pendingKm += deltaKm
            dirty = true
            // At most about 0.5 km of distance is lost if the process dies before the next save.
            if (pendingKm >= FLUSH_THRESHOLD_KM) saveLedger(false)
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Selects which vehicle is being filled. If [id] = [vehicleId], does nothing. Otherwise reads
     * [id]'s ledger; if that fails, [id] is remembered in [alternateId] and nothing else changes.
     * On success the previous ledger is saved first, then [id]'s ledger replaces it.
     */
    suspend fun setVehicleId(id: String?) {
        mutex.lock(null)

        try {
            if (id == vehicleId) return
            // A repeat failure for the same id is not logged again.
            val loaded = if (id == alternateId) {
                runSafely { app.readFuelLedger(id) }
            } else {
                runOrLog("read the fuel ledger") { app.readFuelLedger(id) }
            }
            if (loaded == null) {
                alternateId = id
            } else {
                // This must run while vehicleId still names the old vehicle, because saveLedger
                // writes under vehicleId.
                saveLedger(false)
                alternateId = null
                vehicleId = id
                // Clearing the timestamp keeps an interval from spanning two vehicles.
                lastTimestampMs = null
                ledgerState.value = loaded
            }
        } finally {
            mutex.unlock(null)
        }
    }

    private companion object {
        private const val FLUSH_THRESHOLD_KM = 0.5
        // Longer gaps between samples are not credited.
        private const val MAX_SAMPLE_GAP_MS = 10_000L
        private const val MAX_ROUTINE_FLOW_LPH = 80f
    }

    // VehicleDataSync's names: the last ledger at the start, switching vehicle, saving at the end.
    suspend fun onSessionStart() = load()

    /** The ledger's clock set to [nowMs]: the next sample's interval starts there (DelayContinuation). */
    suspend fun record(nowMs: Long) = mutex.withLock { lastTimestampMs = nowMs }

    /** Reads the saved ledger again (SuspendCallContinuation). */
    suspend fun refresh() = load()

    suspend fun selectVehicle(id: String?) = setVehicleId(id)

    suspend fun flush() = reset()

    /** The ledger under the live loop's name. */
    val ledger: MutableStateFlow<FuelLedger> get() = ledgerState

    /** [recordSample] under the live loop's name. */
    suspend fun record(fuelType: FuelType?, vehicleSpeedKmh: Int, flow: FuelFlow, timestampMs: Long) =
        recordSample(fuelType, vehicleSpeedKmh, flow, timestampMs)
}
