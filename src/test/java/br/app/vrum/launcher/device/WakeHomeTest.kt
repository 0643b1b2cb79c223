package br.app.vrum.launcher.device

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.app.vrum.launcher.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The wake-home receiver as VrumApp registers it: after a long screen-off, MainActivity is brought back. */
@RunWith(RobolectricTestRunner::class)
class WakeHomeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        HomeChoice.markChosen(app)
        ShadowSettings.setCanDrawOverlays(true)
    }

    private fun screenOffFor(seconds: Long) {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver stamps the off time with the wall clock; the screen went dark [seconds] ago.
        val prefs = app.getSharedPreferences("vrum_wake", 0)
        prefs.edit().putLong("off_since", prefs.getLong("off_since", 0L) - seconds * 1000L).commit()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
    }

    @Test
    fun longScreenOffBringsTheLauncherBack() {
        screenOffFor(31)
        // One start per retry delay.
        repeat(WakeHomeRule.RETRY_DELAYS_MS.size) {
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun shortScreenOffLeavesTheAppOnTop() {
        screenOffFor(5)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
