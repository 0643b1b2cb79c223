/*
 * Checks that TripStore saves a running trip and restores it after a restart, and how trips
 * finished before loading are merged. Each test first joins initJob so loading has finished before
 * state is written. It then changes active, tripState or tripsFlow under lock, just as the store's
 * own code would, and runs runUpdates or restoreTrips.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.DrivePhase
import app.car.MibeTorTripSummary
import app.store.TripRepository
import app.vehicle.DriveTripMeter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The OBD trip meter's store: a running trip is saved and comes back after a restart. */
@RunWith(RobolectricTestRunner::class)
class TripStoreTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun runningTripSurvivesRestart() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val first = TripStore(TripRepository(context), scope, { null }, { _, _ -> })
        // Without this join the load could finish later and overwrite the state set below.
        first.initJob.join()
        // start, then 10 s at 60 km/h burning 6 L/h
        val meter = DriveTripMeter(DrivePhase.WAITING_MOVE, 1L).sample(6f, 60, 1_000L).sample(6f, 60, 11_000L)
        // These fields are shared with the store's own coroutines, so they are written under its
        // lock.
        synchronized(first.lock) {
            first.active = true
            first.tripState = meter
        }
        // Saves the running trip, so the second store created next can load it.
        first.runUpdates()

        val second = TripStore(TripRepository(context), scope, { null }, { _, _ -> })
        second.initJob.join()
        val restored = synchronized(second.lock) { second.tripState }
        assertEquals(DrivePhase.RUNNING, restored.phase)
        assertEquals(meter.distanceKm, restored.distanceKm, 1e-9)
        assertEquals(meter.liters, restored.liters, 1e-9)
        // The restored trip flow must show the same distance as a snapshot of the original meter.
        assertEquals(meter.toSnapshot(0f, 11_000L).distanceKm, second.currentTripFlow.value.distanceKm, 1e-6f)
    }

    // A trip finished before the saved ones loaded is merged with its id shifted and its start time kept.
    @Test fun tripFinishedBeforeLoadingGetsItsIdShiftedNotItsStart() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = TripStore(TripRepository(context), CoroutineScope(SupervisorJob() + Dispatchers.IO), { null }, { _, _ -> })
        store.initJob.join()
        // Puts a trip meter with id 3 in place before the finished trip is merged.
        synchronized(store.lock) { store.tripState = DriveTripMeter(DrivePhase.WAITING_MOVE, 3L) }
        store.runUpdates()
        // A finished trip with id 1, present only in memory.
        val finished = MibeTorTripSummary(1L, 5_000L, 2f, 0.2f, 10f, 1f, 60_000L, 30, 50, false, DrivePhase.IDLE)
        synchronized(store.lock) {
            store.active = true
            store.tripsFlow.value = listOf(finished)
        }
        store.restoreTrips()
        // The merged trip keeps every field but its id, which is moved from 1 to 4.
        assertEquals(finished.copy(id = 4L), store.tripsFlow.value.first())
    }
}
