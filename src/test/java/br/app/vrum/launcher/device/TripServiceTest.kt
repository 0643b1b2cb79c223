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
    private val db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).allowMainThreadQueries().build()

    @After fun tearDown() {
        stopKoin()
        db.close()
    }

    private fun count(sql: String): Long =
        db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }

    private fun fix(lat: Double, at: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = -46.6; speed = 15f; accuracy = 4f; time = at
        elapsedRealtimeNanos = at * 1_000_000
    }

    @Test fun startedServiceSavesTripPointsFromGpsAndClosesTheTripOnStop() {
        stopKoin() // the one VrumApp started
        startKoin { modules(module { single { db.tripDao() }; single { db.tripPointDao() } }) }
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val service = Robolectric.buildService(TripService::class.java).create().startCommand(0, 1)
        shadowOf(locations).simulateLocation(fix(-23.50, 1_000))
        // The service asks for a fix a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(locations).simulateLocation(fix(-23.51, 3_000))
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()

        val deadline = System.currentTimeMillis() + 5_000
        while (count("SELECT COUNT(*) FROM trips WHERE endedAtMillis IS NOT NULL") == 0L &&
            System.currentTimeMillis() < deadline
        ) Thread.sleep(20)
        assertEquals(2L, count("SELECT COUNT(*) FROM trip_points"))
        assertEquals(1L, count("SELECT COUNT(*) FROM trips WHERE endedAtMillis IS NOT NULL"))
        assertTrue(runBlocking { db.tripDao().getOpenTrips() }.isEmpty())
    }
}
