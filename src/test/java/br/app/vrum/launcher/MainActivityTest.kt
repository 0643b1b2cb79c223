package br.app.vrum.launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.WindowInsets
import android.view.WindowManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.launcher.work.KeepAliveWorker
import java.util.concurrent.Executor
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import app.car.DrivingSettings
import app.license.LicenseFeature
import app.store.SettingsRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * MainActivity as the manifest starts it: VrumApp first, then the MAIN/LAUNCHER activity. Koin is stopped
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
        // A first start without location opens the permissions checklist (StartupCoroutine); back leaves it for the home.
        waitFor("PERMISSÕES")
        (controller.get() as MainActivity).onBackPressedDispatcher.onBackPressed()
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
        // The start was logged.
        assertTrue(app.getSharedPreferences("vrum_startup_log", 0).all.isNotEmpty())
        controller.pause().stop().destroy()
    }

    /** Leaving the first start's permissions checklist ends onboarding; the next start opens the home. */
    @Test
    fun leavingTheFirstChecklistEndsOnboarding() {
        launch().pause().stop().destroy()
        stepUntil("onboarding done") { runBlocking { SettingsRepository(app).settings.first().onboardingDone } }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitFor("VRUM")
        compose.onNodeWithText("PERMISSÕES").assertDoesNotExist()
        controller.pause().stop().destroy()
    }

    @Test
    fun proTileWithoutProShowsTheProDialog() {
        val controller = launch()
        tap("Vrum Scan")
        waitFor("Ativar licença")
        compose.onNodeWithText(LicenseFeature.CAR_SCAN.description, substring = true).assertExists()
        tap("Ativar licença")
        waitFor("Configurações")
        compose.onNodeWithText("Ativar licença").assertDoesNotExist()
        controller.pause().stop().destroy()
    }

    /** The free plan locks the garage, as its pill shows, and leaves the trips open. */
    @Test
    fun freePlanGatesTheGarageButNotTheTrips() {
        val controller = launch()
        tap("Meu Carro")
        waitFor("Meu Carro é da versão completa")
        tap("Agora não")
        tap("Viagens")
        waitFor("Nenhuma viagem registrada")
        controller.pause().stop().destroy()
    }

    /**
     * Waits for [text] with the clock stepped by hand, 100 ms a step: the home's clock and endless animations never let
     * Compose idle otherwise. Workers (DataStore) get real time between steps, and the main looper runs what they post.
     */
    private fun stepUntil(text: String) = stepUntil("'$text' on screen") { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun stepUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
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

    /** A car photo that the settings still name by its gallery address is copied at the start, and the settings name the copy. */
    @Test
    fun galleryAddressOfTheCarPhotoBecomesALocalCopyAtTheStart() {
        val photo = Uri.parse("content://media.test/images/9")
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg.toByteArray()) }
        updateSettings { it.copy(customCarPhotoUri = photo.toString()) }
        val controller = launch()
        stepUntil("local copy") {
            runBlocking { SettingsRepository(app).settings.first().customCarPhotoUri }?.let { File(it).parentFile } == File(app.filesDir, "images")
        }
        controller.pause().stop().destroy()
    }

    private fun updateSettings(transform: (DrivingSettings) -> DrivingSettings) = runBlocking { SettingsRepository(app).update(transform) }

    /** "Tela sempre acesa" keeps the screen on, "Tela cheia" hides the system bars on the home; off, both undone. */
    @Test
    fun keepScreenOnAndFullscreenFollowTheSettings() {
        val controller = launch()
        compose.mainClock.autoAdvance = false
        val window = controller.get().window
        fun keptOn() = window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        fun barsHidden() = window.insetsController!!.requestedVisibleTypes and (WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()) == 0
        assertFalse(keptOn() || barsHidden())
        updateSettings { it.copy(keepScreenOn = true, fullscreen = true) }
        stepUntil("screen kept on and bars hidden") { keptOn() && barsHidden() }
        updateSettings { it.copy(keepScreenOn = false, fullscreen = false) }
        stepUntil("screen let go and bars shown") { !keptOn() && !barsHidden() }
        controller.pause().stop().destroy()
    }

    /** Automatic trips keep the keep-alive work enqueued; with nothing that needs it, the work is cancelled. */
    @Test
    fun tripSettingKeepsTheBackgroundWorkEnqueued() {
        // WorkManager in memory on this test's context, running on the calling thread; its schedulers are the platform's.
        val sync = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build()
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, config, WorkManagerTaskExecutor(sync)))
        try {
            updateSettings { it.copy(trackTrips = false, speedAlertKmh = 0, obdAutoConnect = false) }
            val controller = launch()
            compose.mainClock.autoAdvance = false
            fun state() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(KeepAliveWorker.WORK_NAME).get().singleOrNull()?.state
            updateSettings { it.copy(trackTrips = true) }
            stepUntil("work enqueued") { state() == WorkInfo.State.ENQUEUED }
            updateSettings { it.copy(trackTrips = false) }
            stepUntil("work cancelled") { state() == WorkInfo.State.CANCELLED }
            controller.pause().stop().destroy()
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
    }
}
