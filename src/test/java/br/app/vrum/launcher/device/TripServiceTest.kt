/*
 * Robolectric test that runs TripService against an in-memory Room database served through Koin.
 * It feeds the service two GPS fixes and checks the open trip's totals and saved points. After the
 * service is destroyed, it checks the closed trip and that its points are removed. The app's Koin
 * context is replaced with a module binding the DAOs and TripRepository to this database, and
 * tearDown stops it. Fixes arrive through the shadow LocationManager, with the main looper's clock
 * advanced between them.
 */
package br.app.vrum.launcher.device

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import br.app.vrum.launcher.data.local.db.VrumDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets the test thread read the database directly in count and the
     * polling loops.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).allowMainThreadQueries().build()

    @After fun tearDown() {
        stopKoin()
        db.close()
    }

    private fun count(sql: String): Long =
        db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }

    private fun fix(lat: Double, at: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = -46.6; speed = 15f; accuracy = 4f; time = at
        // The same instant in nanoseconds: 1_000 ms gives 1_000_000_000 ns.
        elapsedRealtimeNanos = at * 1_000_000
    }

    @Test fun startedServiceKeepsTheTripTotalsFromGpsAndClosesTheTripOnStop() {
        stopKoin() // the one VrumApp started
        startKoin {
            modules(module {
                // The service's DAOs and TripRepository resolve to the in-memory database above.
                single { db.tripDao() }; single { db.tripPointDao() }
                single { app.obd.TripRepository(db.tripDao(), db.tripPointDao()) }
            })
        }
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // Started before the location permission (as at the app's start), then again once it is given.
        val service = Robolectric.buildService(TripService::class.java).create().startCommand(0, 1)
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The second start, with startId 2, comes after the permission grant.
        service.startCommand(0, 2)
        shadowOf(locations).simulateLocation(fix(-23.50, 1_000))
        // The service asks for a fix a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A second fix 0.01° further south and 2_000 ms after the first.
        shadowOf(locations).simulateLocation(fix(-23.51, 3_000))
        shadowOf(Looper.getMainLooper()).idle()
        // The trip under way carries its totals: 0.01° of latitude apart, at 15 m/s at most.
        val deadline = System.currentTimeMillis() + 5_000
        fun open() = runBlocking { db.tripDao().getOpenTrips() }.firstOrNull()
        // Polls until the open trip shows at least 1 m. The same 5 s deadline also bounds the wait
        // after destroy.
        while ((open()?.distanceMeters ?: 0.0) < 1.0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // 0.01° of latitude is about 6_371 km × π / 180 × 0.01 ≈ 1_112 m, hence the 5 m tolerance.
        assertEquals(1_112.0, open()!!.distanceMeters, 5.0)
        assertEquals(2L, count("SELECT COUNT(*) FROM trip_points"))
        // The trip is closed asynchronously, so the next loop waits for endedAtMillis to be set.
        service.destroy()

        while (count("SELECT COUNT(*) FROM trips WHERE endedAtMillis IS NOT NULL") == 0L &&
            System.currentTimeMillis() < deadline
        ) Thread.sleep(20)
        val trip = runBlocking { db.tripDao().observeFinishedTrips().first() }.single()
        assertEquals(1_112.0, trip.distanceMeters, 5.0)
        // The highest fix speed, 15 m/s × 3.6, gives 54 km/h.
        assertEquals(54f, trip.maxSpeedKmh, 0.01f)
        assertTrue(trip.durationMillis > 0)
        // Meters per millisecond × 3_600 gives km/h; for example, 1_112 m over 2_000 ms would be
        // about 2_002 km/h.
        assertEquals(trip.distanceMeters / trip.durationMillis * 3_600, trip.averageSpeedKmh.toDouble(), 0.5)
        // The stored end is start plus duration, the same rule closeTrip follows in the database
        // test.
        assertEquals(trip.startedAtMillis + trip.durationMillis, trip.endedAtMillis)
        // Closed through the trip repository: its points are removed.
        assertEquals(0L, count("SELECT COUNT(*) FROM trip_points"))
    }
}
