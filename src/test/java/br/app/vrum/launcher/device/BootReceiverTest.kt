/*
 * Robolectric tests that send ignition broadcasts to the running application and check what gets
 * started. On power-on that is TripService and, when overlays are allowed, MainActivity in a new
 * task. On power-off it is a stop of TripService. setUp writes settings with openOnBoot, grants
 * fine location and allows overlays; one test takes the overlay grant back. Power-on work finishes
 * asynchronously, so awaitMain alternates running the main looper with short sleeps until the
 * awaited start appears.
 */
package br.app.vrum.launcher.device

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.store.SettingsRepository
import br.app.vrum.launcher.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The ignition broadcasts as the manifest and VrumApp register BootReceiver for them. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The settings DataStore lives as long as the test JVM: start from the defaults (trips recorded), opening on boot.
    @Before
    fun setUp() {
        runBlocking { SettingsRepository(app).update { DrivingSettings.DEFAULT.copy(openOnBoot = true) } }
        // Without fine location the power-on plan starts no trip.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Overlay permission is what lets the power-on plan bring the launcher to the front.
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** Runs the main looper until the receiver's asynchronous power-on work has asked for [what]. */
    private fun <T> awaitMain(what: () -> T?): T? {
        // Gives up after 10 s and returns null, which callers turn into a failed assertNotNull.
        val until = System.currentTimeMillis() + 10_000L
        while (System.currentTimeMillis() < until) {
            // Each pass runs what background work has posted to the main thread, checks, then
            // sleeps 20 ms so that work can go on.
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun accOnStartsTheTripAndBringsTheLauncherForward() {
        app.sendBroadcast(Intent("android.intent.action.ACC_ON"))
        // nextStartedActivity removes the intent from the shadow's queue, so it is read once and
        // kept.
        val started = awaitMain { shadowOf(app).nextStartedActivity }
        assertNotNull("MainActivity not started", started)
        assertEquals(MainActivity::class.java.name, started!!.component?.className)
        // An activity started from a receiver's non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Read without waiting: once the activity start is seen, the service start is expected to
        // be queued too.
        assertEquals(TripService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        // The ignition time is marked for the welcome.
        assertTrue(app.getSharedPreferences("welcome_marks", 0).contains("ignition_at"))
    }

    @Test
    fun withoutOverlayPermissionTheTripStartsButTheLauncherStaysBehind() {
        ShadowSettings.setCanDrawOverlays(false)
        app.sendBroadcast(Intent("com.fyt.boot.ACCON"))
        assertNotNull(awaitMain { shadowOf(app).nextStartedService })
        // Checked once the service start has been seen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun accOffStopsTheTrip() {
        app.sendBroadcast(Intent("android.intent.action.ACC_OFF"))
        // A single idle is enough here, since the off path is expected to need no background work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TripService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
