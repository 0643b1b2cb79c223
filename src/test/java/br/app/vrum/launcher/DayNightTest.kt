/*
 * Starts the launcher's MAIN/LAUNCHER activity under Robolectric with chosen settings and a chosen
 * WRITE_SETTINGS app-op mode, then checks that a GPS fix at local solar midnight turns the shared
 * night flag on. The test grants location and plants the last known fix before home() starts the
 * activity, so the fix is already there on the first start. After each test, the night and
 * brightness holders and the settings store are put back.
 */
package br.app.vrum.launcher

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.store.SettingsRepository
import app.ui3.BrightnessController
import app.ui3.NightFlowHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Day/night and screen brightness as MainActivity runs them: app.launcher.screens.LocationUpdateLoop on the home. */
@RunWith(RobolectricTestRunner::class)
class DayNightTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Replaces the stored settings whole with [settings]. It sets this app's WRITE_SETTINGS app-op
     * to [writeSettings] and starts the activity that MAIN/LAUNCHER resolves to, through create,
     * start and resume. It returns once "VRUM" shows.
     */
    private fun home(settings: DrivingSettings, writeSettings: Int): ActivityController<Activity> {
        // The tutorials' first-start offer (a dialog) is answered already.
        runBlocking { SettingsRepository(app).update { settings.copy(tutorialOfferDone = true) } }
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, writeSettings)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        intent.setClassName(app.packageName, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        waitFor("VRUM")
        return controller
    }

    /**
     * Polls the semantics tree for up to 10 s; waitUntil throws if [text] never appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * These flows and the cached state sit in shared holders rather than in the activity, so a
     * value left by one test would reach the next.
     */
    @After
    fun resetDayNight() {
        NightFlowHolder.flow.updateState(null, false)
        BrightnessController.brightnessFlow.value = false
        BrightnessController.cachedState = null
        runBlocking { SettingsRepository(app).update { DrivingSettings.DEFAULT } }
    }

    @Test
    fun fixAfterSunsetTurnsTheNightFlagOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // On the equator where the sun is at its lowest now: local midnight.
        val utcHours = (System.currentTimeMillis() % 86_400_000L) / 3_600_000.0
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 0.0
            // utcHours lies in [0, 24), so -15·utcHours lies in (-360, 0], and values below -180
            // wrap east. For example, at 18:00 UTC, -270 becomes 90, and 18 h + 90/15 h = 24 h,
            // which is local midnight.
            longitude = (-15 * utcHours).let { if (it < -180) it + 360 else it }
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val controller = home(DrivingSettings.DEFAULT.copy(weatherEnabled = false), AppOpsManager.MODE_ALLOWED)

        // The night flag that the loop sets from the sun at the last fix (the brightness write itself:
        // BrightnessControllerTest).
        compose.waitUntil(10_000) { NightFlowHolder.flow.value.value }
        controller.pause().stop().destroy()
    }
}
