package br.app.vrum.launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import app.car.DrivingSettings
import app.store.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * MainActivity as the manifest starts it: VrumApp first, then the MAIN/LAUNCHER activity (J1, J2, J5). Koin is stopped
 * after each test by the test application (TestVrumApp).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The manifest's launcher entry, resolved as the system does, started and resumed. */
    private fun launch(): ActivityController<Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(app.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
        waitFor("VRUM")
        // A first start offers the tutorials; not now.
        waitFor("Primeira vez no Vrum?")
        tap("Agora não")
        waitFor("VRUM")
        return controller
    }

    // The settings DataStore lives as long as the test JVM: each start is a first start with the defaults.
    @Before
    fun defaultSettings() = runBlocking { SettingsRepository(app).update { DrivingSettings.DEFAULT } }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // Through the element's click action, as an accessibility service taps it.
    private fun tap(text: String) = compose.onAllNodes(hasClickAction() and (hasText(text) or hasContentDescription(text)))
        .onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun launcherEntryStartsTheAppAndShowsTheHome() {
        val controller = launch()
        assertTrue(controller.get() is MainActivity)
        assertTrue(app is VrumApp)
        compose.onNodeWithText("Nada tocando").assertExists()
        // The start was logged (J108).
        assertTrue(app.getSharedPreferences("vrum_startup_log", 0).all.isNotEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun proTileWithoutProShowsTheProDialog() {
        val controller = launch()
        tap("Vrum Scan")
        waitFor("Ver o Pro")
        compose.onNodeWithText(pro.ProFeature.CAR_SCAN.description).assertExists()
        tap("Ver o Pro")
        waitFor("Configurações")
        compose.onNodeWithText("Ver o Pro").assertDoesNotExist()
        controller.pause().stop().destroy()
    }

    /**
     * Waits for [text] with the clock stepped by hand, 100 ms a step: the home's clock and endless animations never let
     * Compose idle otherwise. Workers (DataStore) get real time between steps.
     */
    private fun stepUntil(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "no '$text' on screen" }
            Thread.sleep(10)
            compose.mainClock.advanceTimeBy(100)
        }
    }

    @Test
    fun settingsOpenedAndLeftWithBack() {
        val controller = launch()
        compose.mainClock.autoAdvance = false
        tap("Ajustes")
        stepUntil("Configurações")
        (controller.get() as MainActivity).onBackPressedDispatcher.onBackPressed()
        stepUntil("Nada tocando")
        compose.onNodeWithText("Configurações").assertDoesNotExist()
        controller.pause().stop().destroy()
    }

    @Test
    fun homeIntentReturnsHomeFromSettings() {
        val controller = launch()
        compose.mainClock.autoAdvance = false
        tap("Ajustes")
        stepUntil("Configurações")
        controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        stepUntil("Nada tocando")
        compose.onNodeWithText("Configurações").assertDoesNotExist()
        controller.pause().stop().destroy()
    }
}
