/*
 * Exercises LauncherViewModel through HomeFixture. It covers the once-per-boot welcome gate and
 * onboarding, and how the state combines settings, media and shortcuts. It also covers dock slots
 * on the free and Pro plans, volume steps, spoken engine-temperature alerts and the headlight
 * action's sound. Every fixture is recorded so that tearDown closes its database and stops Koin
 * after each test. Tests that read state keep a collector running on the main scope and pump the
 * main looper between short sleeps, because parts of the state arrive from other threads.
 */
package br.app.vrum.launcher.presentation.launcher

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val fixtures = mutableListOf<HomeFixture>()

    @After
    fun tearDown() {
        fixtures.forEach { it.db.close() }
        stopKoin()
    }

    /**
     * Defaults to settings with welcomeVoice off. Every fixture is added to the list that tearDown
     * closes.
     */
    private fun fixture(settings: DrivingSettings = DrivingSettings.DEFAULT.copy(welcomeVoice = false)) =
        HomeFixture(context, settings).also { fixtures += it }

    /**
     * Runs every task that is due on the main looper. It does not wait for work running on other
     * threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun welcomeIsOncePerBootAndAgainAfterIgnition() {
        // The first start of a boot greets and saves the mark; a second start in the same boot doesn't.
        Settings.Global.putInt(context.contentResolver, Settings.Global.BOOT_COUNT, 7)
        val first = fixture().viewModel()
        idle()
        assertTrue(first.isFirstLaunch)
        // Every fixture is built on the same context, so these preferences hold the marks that
        // each later view model reads.
        val marks = fixtures[0].marks.prefs
        assertEquals(7, marks.getInt("boot_count", -1))
        // That welcome (LauncherWarmUpJob's) doesn't end onboarding: leaving the first permissions screen does.
        assertFalse(fixtures[0].settings.value.onboardingDone)
        assertFalse(fixture().viewModel().isFirstLaunch)

        // An ignition mark after the welcome opens the gate again.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 5_000L)
        marks.edit().putLong("ignition_at", SystemClock.elapsedRealtime()).commit()
        assertTrue(fixture().viewModel().isFirstLaunch)

        // A new boot (another boot count) does too.
        marks.edit().remove("ignition_at").commit()
        Settings.Global.putInt(context.contentResolver, Settings.Global.BOOT_COUNT, 8)
        assertTrue(fixture().viewModel().isFirstLaunch)
    }

    @Test
    fun welcomeAfterTheFirstPermissionsScreenEndsOnboarding() {
        // The welcome that leaving the first permissions screen runs marks onboarding done, so the daily update
        // check may run.
        val home = fixture()
        // handleWelcome suspends, so runBlocking waits for it to finish before the settings are
        // read.
        runBlocking { home.viewModel().handleWelcome() }
        assertTrue(home.settings.value.onboardingDone)
    }

    @Test
    fun stateFollowsSettingsMediaAndShortcuts() {
        val home = fixture()
        val vm = home.viewModel()
        // The collector keeps the state flow active while the inputs change. It is cancelled once
        // the last value has been taken.
        val job = MainScope().launch { vm.state.collect {} }
        idle()
        kotlinx.coroutines.runBlocking {
            // The shortcut stored with true is expected in the dock, and the one stored with false
            // in the grid, as the asserts below check.
            home.db.shortcutDao().insert(br.app.vrum.launcher.data.local.db.entity.ShortcutEntity("com.waze", "Waze", 0, true))
            home.db.shortcutDao().insert(br.app.vrum.launcher.data.local.db.entity.ShortcutEntity("com.spotify.music", "Spotify", 1, false))
        }
        home.media.value = app.car.MediaInfo.EMPTY.copy(packageName = "com.spotify.music", title = "Aquarela", isPlaying = true)
        home.settings.value = home.settings.value.copy(use24HourClock = false)
        // About 400 ms of looper turns and sleeps gives database and flow updates from other
        // threads time to reach the state.
        repeat(20) { idle(); Thread.sleep(20) }
        val last = vm.state.value
        job.cancel()
        assertEquals(listOf("com.waze"), last.dockApps.map { it.packageName })
        assertEquals(listOf("com.spotify.music"), last.gridApps.map { it.packageName })
        assertEquals("Aquarela", last.mediaInfo.title)
        assertFalse(last.settings.use24HourClock)
        assertTrue(last.loaded)
    }

    @Test
    fun reconnectAttemptsLeaveTheGpsSpeedAlone() {
        // The home's GPS speed stays at 80 km/h while the OBD link counts reconnect attempts.
        val home = fixture()
        val vm = home.viewModel()
        val job = MainScope().launch { vm.state.collect {} }
        // The speed is set directly on the view model's flow. Three reconnect attempts must then
        // leave it unchanged.
        vm.gpsSpeedKmh.value = 80
        home.reconnectAttempts.value = 3
        repeat(20) { idle(); Thread.sleep(20) }
        job.cancel()
        assertEquals(80, vm.state.value.gpsSpeedKmh)
    }

    @Test
    fun pickedAppTakesTheDockSlotOnlyWithPro() {
        // Picking Waze for slot 0 puts it in the dock; on the free plan the slot stays as it was.
        val free = fixture()
        val freeVm = free.viewModel()
        val waze = apps.InstalledApp("com.waze", "Waze")
        // On the free plan, setDockSlot returns false and no shortcut is written.
        assertFalse(runBlocking { freeVm.setDockSlot(0, waze) })
        assertTrue(runBlocking { free.db.shortcutDao().observeAll().first() }.isEmpty())

        val pro = fixture(DrivingSettings.DEFAULT.copy(welcomeVoice = false, isProUnlocked = true))
        val vm = pro.viewModel()
        // On the Pro plan, slot 0 already holds another app, and the pick must replace it.
        runBlocking { pro.db.shortcutDao().insert(br.app.vrum.launcher.data.local.db.entity.ShortcutEntity("com.spotify.music", "Spotify", 0, true)) }
        assertTrue(runBlocking { vm.setDockSlot(0, waze) })
        val job = MainScope().launch { vm.state.collect {} }
        repeat(20) { idle(); Thread.sleep(20) }
        job.cancel()
        assertEquals(listOf("com.waze"), vm.state.value.dockApps.map { it.packageName })
    }

    @Test
    fun volumeStepsTheMusicStream() {
        // Each step raises or lowers STREAM_MUSIC by one.
        val audio = context.getSystemService(android.media.AudioManager::class.java)!!
        // The stream starts at 5, so two raises and one lower end at 6.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0)
        val vm = fixture().viewModel()
        vm.adjustVolume(true)
        vm.adjustVolume(true)
        vm.adjustVolume(false)
        assertEquals(6, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC))
    }

    @Test
    fun engineTemperatureEventsAreSpokenWhenTheAlertIsOn() {
        // OVERHEATING says "motor esquentando, 112 graus"; NORMALIZED gives the all-clear; stale events say nothing.
        val home = fixture(DrivingSettings.DEFAULT.copy(welcomeVoice = false, engineTempAlertEnabled = true, voiceAlerts = true))
        home.viewModel()
        idle()
        // Event times use the monotonic clock in milliseconds. The last event, stamped 20 s
        // earlier than now, is stale and must stay unspoken.
        val now = System.nanoTime() / 1_000_000
        home.engineTemp.tryEmit(engine.EngineTempEvent(engine.EngineTempKind.OVERHEATING, 112, now))
        idle()
        val tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()!!
        // The shadow speech engine does not finish starting on its own, so the test runs its init
        // callback by hand. The warning is expected once init succeeds.
        shadowOf(tts).onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS)
        idle()
        assertEquals("Atenção: motor esquentando, 112 graus. Pare em local seguro.", shadowOf(tts).lastSpokenText)
        home.engineTemp.tryEmit(engine.EngineTempEvent(engine.EngineTempKind.NORMALIZED, 95, System.nanoTime() / 1_000_000))
        idle()
        assertEquals("Temperatura do motor normalizada.", shadowOf(tts).lastSpokenText)
        // Clearing the last spoken text means a null afterwards shows that the stale event said
        // nothing.
        shadowOf(tts).clearLastSpokenText()
        home.engineTemp.tryEmit(engine.EngineTempEvent(engine.EngineTempKind.OVERHEATING, 115, System.nanoTime() / 1_000_000 - 20_000))
        idle()
        assertEquals(null, shadowOf(tts).lastSpokenText)
    }

    @Test
    fun headlightTapSoundsTheFarolOnlyWithSoundsOn() {
        // The home's headlight tap (ActionDispatcher 0) plays res/raw/som_farol with sounds on and nothing with them
        // off; either way the headlights turn on (toggleHeadlight, through PostSecondDialogEventEffect).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180, 0) }
        // Sounds off runs first, then sounds on, each with a fresh fixture and view model.
        for (sounds in listOf(false, true)) {
            val home = fixture(DrivingSettings.DEFAULT.copy(welcomeVoice = false, soundsEnabled = sounds))
            val vm = home.viewModel()
            val job = MainScope().launch { vm.state.collect {} }
            repeat(20) { idle(); Thread.sleep(20) }
            // A played sound shows up as a new player that is playing after the tap. The earlier
            // reference tells that new player apart from any existing one.
            val before = vm.notifier.mediaPlayer
            app.launcher.ui.ActionDispatcher(0, vm)()
            repeat(20) { idle(); Thread.sleep(20) }
            job.cancel()
            assertTrue(home.settings.value.headlightsOn)
            assertEquals(sounds, vm.notifier.mediaPlayer !== before && vm.notifier.mediaPlayer?.isPlaying == true)
        }
    }
}
