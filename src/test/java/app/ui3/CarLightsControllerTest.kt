/*
 * Tests how CarLightsController turns a watched system setting into its lights state, or, when no
 * setting is watched, the system's night mode. A LightSetting names the setting with a "system:"
 * prefix plus its on and off values. Applying it stores the key in shared preferences and starts
 * following the setting's changes. The helper writes the value and sends the change notice, then
 * idles the main looper so the observer's callback has run before any assertion.
 */
package app.ui3

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.car.LightSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarLightsControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun flip(value: String) {
        Settings.System.putString(context.contentResolver, "car_headlight", value)
        context.contentResolver.notifyChange(Settings.System.getUriFor("car_headlight"), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun lightsFollowTheWatchedSettingsOnAndOffValues() {
        Settings.System.putString(context.contentResolver, "car_headlight", "1")
        // The setting already reads 1 when it is applied, so enabled and lights are both true
        // before any change notice arrives.
        CarLightsController.applicationSetting(context, LightSetting("system:car_headlight", "1", "0"))
        assertTrue(CarLightsController.enabled.value)
        assertEquals(true, CarLightsController.lights.value)

        flip("0")
        assertEquals(false, CarLightsController.lights.value)
        // A value that is neither on nor off keeps the last state.
        flip("7")
        assertEquals(false, CarLightsController.lights.value)
        flip("1")
        assertEquals(true, CarLightsController.lights.value)
        assertEquals("system:car_headlight", context.getSharedPreferences("vrum_car_lights", 0).getString("setting_key", null))

        // Resetting drops the watched setting: the lights fall back to the system's night mode (day, as the app start
        // read it).
        CarLightsController.load(context)
        CarLightsController.notifyListeners()
        assertEquals(false, CarLightsController.lights.value)
    }

    @Test
    fun withoutAWatchedSettingTheLightsFollowTheSystemNightMode() {
        CarLightsController.load(context)
        val night = android.content.res.Configuration(context.resources.configuration).apply {
            uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES or android.content.res.Configuration.UI_MODE_TYPE_NORMAL
        }
        // Each call makes a new listener, yet the result shows on the shared controller: night
        // yields lights on, and day yields lights off.
        NightModeListener(context).onConfigurationChanged(night)
        assertEquals(true, CarLightsController.lights.value)
        night.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO
        NightModeListener(context).onConfigurationChanged(night)
        assertEquals(false, CarLightsController.lights.value)
    }
}
