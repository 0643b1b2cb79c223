/*
 * Tests the screen-brightness controller and its day/night rule under Robolectric, with system
 * settings and app-ops held in Robolectric's shadows. Each brightness test first decides whether
 * this app may write system settings and clears the controller's cached state. Then it checks what
 * ends up in Settings.System. isNight is checked on its own, with and without a position and at
 * high latitude.
 */
package app.ui3

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class BrightnessControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val settings = DrivingSettings.DEFAULT.copy(autoBrightness = true, dayBrightness = 0.8f, nightBrightness = 0.3f)

    /**
     * Sets the write-settings app-op for this app's uid and package in the shadow AppOpsManager,
     * so each test chooses whether writing system settings is permitted.
     */
    private fun allowWriteSettings(mode: Int) {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, mode)
    }

    @Test
    fun nightFixSetsTheNightLevelInManualMode() {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED)
        // 23:00 in São Paulo.
        val night = Instant.parse("2026-06-15T02:00:00Z").toEpochMilli()
        assertTrue(isNight(-23.55, -46.63, night, 23))
        // The cached state sits on the controller object and outlives a test, so it is cleared
        // before each apply.
        BrightnessController.cachedState = null
        BrightnessController.applyScreenBrightness(context, isNight(-23.55, -46.63, night, 23), settings)
        // The night level 0.3 of the 0–255 scale is about 76.5, and the expected value is 76, so
        // the half is not rounded up here.
        assertEquals(76, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertTrue(BrightnessController.nightMode.value)
        assertFalse(isNight(-23.55, -46.63, Instant.parse("2026-06-15T15:00:00Z").toEpochMilli(), 12))
    }

    @Test
    fun withoutWriteSettingsNothingIsWritten() {
        allowWriteSettings(AppOpsManager.MODE_ERRORED)
        // A known level is stored first, so reading the same 200 after the update shows nothing
        // was written.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 200)
        BrightnessController.cachedState = null
        BrightnessController.updateBrightness(context, null, null, settings)
        assertEquals(200, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
    }

    @Test
    fun nightRulesWithoutAPositionAndNearThePoles() {
        // Without a position, the last argument alone decides: 18 counts as night and 6 as day,
        // and a longitude without a latitude is not taken as a position.
        assertTrue(isNight(null, null, 0L, 18))
        assertFalse(isNight(null, -46.6, 0L, 6))
        // Tromsø in late December has no sunrise; in late June no sunset.
        assertTrue(isNight(69.65, 18.96, Instant.parse("2026-12-20T12:00:00Z").toEpochMilli(), 13))
        assertFalse(isNight(69.65, 18.96, Instant.parse("2026-06-20T23:30:00Z").toEpochMilli(), 1))
    }
}
