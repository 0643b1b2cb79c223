package app.obd

import android.util.Log
import app.store.CoolantStore2 as CoolantStore
import app.vehicle.CoolantProfile
import app.vehicle.OverheatWatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Persists the learned coolant profile per vehicle and exposes the overheat watch. Samples are
 * ignored until a vehicle is loaded, and the profile is checkpointed at most once per [CHECKPOINT_MS].
 */
class CoolantProfileRepository(private val storage: CoolantStore) {
    private val logError: (String, Exception) -> Unit = { message, error ->
        Log.w("CoolantProfileRepository", message, error)
    }

    private val mutableState = MutableStateFlow(OverheatWatch())

    /** Observable overheat watch built from the current profile and the latest samples. */
    val state: StateFlow<OverheatWatch> = mutableState

    private var vehicleId: String? = null

    /** The profile as last loaded or saved. */
    private var profile = CoolantProfile()

    /**
     * True while running on a blank built-in profile because no stored one could be read; such a
     * profile is never written back.
     */
    private var usingDefaults = false

    /** Last checkpoint time, to throttle writes to the persistent store. */
    private var lastSaveMs: Long? = null

    private val mutex = Mutex()

    /**
     * Records a temperature sample into the overheat watch. Ignored until a vehicle is loaded; the
     * profile is checkpointed at most once per [CHECKPOINT_MS].
     */
    suspend fun recordSample(coolantC: Int?, rpm: Int?, speedKmh: Int?, nowMs: Long) = mutex.withLock {
        // Samples before the first loadProfile, or after clearSavedProfile, change nothing and
        // never trigger a write.
        val id = vehicleId ?: return@withLock
        mutableState.value = mutableState.value.withSample(coolantC, rpm, speedKmh, nowMs)
        val lastSaved = lastSaveMs
        // With no checkpoint since the load, the first sample always checkpoints. Otherwise a save
        // at 10_000 allows the next one at 70_000 or later.
        if (lastSaved == null || nowMs - lastSaved >= CHECKPOINT_MS) {
            // The time is stamped before saving, so a failed save waits a full interval before it
            // is tried again.
            lastSaveMs = nowMs
            saveProfile(id)
        }
    }

    /**
     * Checkpoints the in-memory profile to [storage]. Skipped while [usingDefaults] is set or when
     * nothing changed since the last load or save. Failures are logged.
     */
    private suspend fun saveProfile(id: String) {
        val snapshot = mutableState.value.profile
        // The snapshot is compared with the last loaded or saved profile, so an unchanged profile
        // causes no write.
        if (usingDefaults || snapshot == profile) return
        try {
            storage.saveCoolant(id, snapshot)
            // This changes only after a successful write, so unsaved changes stay pending for the
            // next checkpoint.
            profile = snapshot
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logError("Could not save the coolant profile", e)
        }
    }

    suspend fun loadProfile(id: String) = mutex.withLock {
        // Reloading the same vehicle keeps the current watch and the pending changes.
        if (id == vehicleId) return@withLock // already loaded profile
        val loaded = try {
            storage.loadCoolant(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logError("Could not read the coolant profile", e)
            null
        }
        // A missing profile and a failed read both fall back to defaults, which saveProfile never
        // writes.
        usingDefaults = loaded == null
        vehicleId = id
        val nextProfile = loaded ?: CoolantProfile()
        profile = nextProfile
        // The throttle is reset so the new vehicle's first sample checkpoints at once.
        lastSaveMs = null
        mutableState.value = OverheatWatch(nextProfile)
    }

    /**
     * Checkpoints the profile of the loaded vehicle, then detaches it and resets the watch around the
     * current profile. Samples are ignored until the next [loadProfile].
     */
    suspend fun clearSavedProfile() = mutex.withLock {
        val id = vehicleId ?: return@withLock
        // This must run before vehicleId is cleared, because the save needs the id.
        saveProfile(id)
        vehicleId = null
        // The watch keeps the in-memory profile, even if it was not saved.
        mutableState.value = OverheatWatch(mutableState.value.profile)
    }

    private companion object {
        const val CHECKPOINT_MS = 60_000L
    }

    // VehicleDataSync's names: switching to a vehicle, one reading, checkpointing the profile.
    suspend fun setVehicle(id: String) = loadProfile(id)

    suspend fun addReading(coolantC: Int?, rpm: Int?, speedKmh: Int?, nowMs: Long) =
        recordSample(coolantC, rpm, speedKmh, nowMs)

    suspend fun persistAll() = mutex.withLock {
        vehicleId?.let { saveProfile(it) }
    }
}
