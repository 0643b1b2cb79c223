/*
 * Drives the home screen's music card in Compose at 1280×720 dp in landscape. A tap on the card
 * opens a player app, and its next button reaches either a playing media session or the system
 * media key. Each test builds a HomeFixture, records it for tearDown and shows LauncherScreen over
 * its view model. It then reads what Robolectric recorded: the next started activity, the
 * dispatched media keys, or the commands a fake session controller received.
 */
package br.app.vrum.launcher.presentation.launcher

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.MediaInfo
import app.launcher.ui.LauncherScreen
import app.obd.CalibrationRepository
import br.app.vrum.launcher.device.MediaSessionTracker
import br.app.vrum.launcher.device.NowPlayingArtwork
import br.app.vrum.launcher.device.PassiveNowPlayingStore
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class MusicCardTest {
    private val host = ComposeHost()
    /**
     * The host's rule chain must be registered as a JUnit rule so the Compose test environment is
     * set up around each test.
     */
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val fixtures = mutableListOf<HomeFixture>()

    @After
    fun tearDown() {
        fixtures.forEach { it.db.close() }
        stopKoin()
    }

    private fun fixture(settings: DrivingSettings, repository: CalibrationRepository? = null) =
        HomeFixture(context, settings.copy(welcomeVoice = false, startupAnimation = false), repository).also { fixtures += it }

    private fun installPlayer(packageName: String) {
        // Registers a launcher activity for the package, so the player counts as installed and can
        // be opened. A package that was never registered cannot be opened.
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
    }

    /** Taps the card once the state flows (settings read on a worker) show [text]. */
    private fun tap(text: String) {
        // Polls for at most 10 s. If the text never appears, the test fails here.
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithText(text).performClick()
    }

    /** The card's "Próxima", once the home shows it. */
    private fun tapNext() {
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("Próxima").fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithContentDescription("Próxima").performClick()
    }

    /**
     * Taking the next started activity also removes it from the queue, so each check sees only the
     * launch caused by its own tap.
     */
    private fun openedPlayer(): String? = shadowOf(context).nextStartedActivity?.component?.packageName

    @Test
    fun tapOnTheMusicCardOpensTheLastPlayerElseTheDefaultOne() {
        // The card's tap goes through OpenMusicAppTask with the player last playing first.
        installPlayer("com.last.player")
        installPlayer("com.default.player")
        val fixture = fixture(DrivingSettings.DEFAULT.copy(defaultPlayerPackage = "com.default.player"))
        // Set before the view model exists, so the first state already shows this title.
        fixture.media.value = MediaInfo.EMPTY.copy(packageName = "com.last.player", title = "Asa Branca")
        val viewModel = fixture.viewModel()
        host.compose.setContent { LauncherScreen(viewModel, {}, {}, {}, {}, {}, {}, {}) }

        tap("Asa Branca")
        host.compose.waitForIdle()
        assertEquals("com.last.player", openedPlayer())

        // A last player that is gone gives way to the default player.
        fixture.media.value = MediaInfo.EMPTY.copy(packageName = "com.gone.player", title = "Carinhoso")
        tap("Carinhoso")
        host.compose.waitForIdle()
        // com.gone.player was never registered, so the default player opens instead.
        assertEquals("com.default.player", openedPlayer())

        // Nothing ever played: the default player.
        fixture.media.value = MediaInfo.EMPTY
        tap("Nada tocando")
        host.compose.waitForIdle()
        assertEquals("com.default.player", openedPlayer())
    }

    @Test
    fun nextReachesTheShownSessionElseTheMediaKey() {
        // The card's "Próxima" (NavigationCallbackAction 4 into BoundFunctionReference 28): with a playing session
        // its skipToNext; without one, KEYCODE_MEDIA_NEXT down and up.
        val repository = CalibrationRepository(context)
        // A real CalibrationRepository is passed in, so the fixture's media flow is unused and the
        // session tracker can be handed to the repository below.
        val viewModel = fixture(DrivingSettings.DEFAULT, repository).viewModel()
        val audio = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        host.compose.setContent { LauncherScreen(viewModel, {}, {}, {}, {}, {}, {}, {}) }

        // No session exists yet, so this tap is expected to fall back to the media key, pressed
        // down and then released.
        tapNext()
        assertEquals(
            listOf(KeyEvent.ACTION_DOWN to KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP to KeyEvent.KEYCODE_MEDIA_NEXT),
            audio.dispatchedMediaKeyEvents.map { it.action to it.keyCode },
        )
        // Cleared so the final check sees only events from the second tap.
        audio.clearDispatchedMediaKeyEvents()

        // The player's side of its session: a controller binder that records the transport commands it receives.
        val received = mutableListOf<String>()
        val sessionBinder = Binder()
        // Every call on the proxy is logged by method name and answered with a default for its
        // return type. Primitive returns are therefore never null, and a request for a binder gets
        // a real Binder.
        val binder = Proxy.newProxyInstance(ISessionController::class.java.classLoader, arrayOf(ISessionController::class.java)) { _, method, _ ->
            received += method.name
            when (method.returnType) {
                IBinder::class.java -> sessionBinder
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as ISessionController
        // A playing controller for a known package is added to the shadow session manager, so the
        // tracker finds an active session.
        val controller = MediaController(context, MediaSession.Token(Process.myUid(), binder))
        shadowOf(controller).setPackageName("com.spotify.music")
        shadowOf(controller).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f).build())
        shadowOf(context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager).addController(controller)
        // The tracker is told that music is active, and it publishes what it finds into the
        // repository.
        val tracker = MediaSessionTracker(
            context,
            ComponentName(context, "listener"),
            PassiveNowPlayingStore({}),
            NowPlayingArtwork(File(context.cacheDir, "nowplaying"), {}),
            isMusicActive = { true },
            onNowPlaying = repository::publish,
        )
        assertTrue(tracker.start())
        // Hands the started tracker to the repository, where the card's next button can reach the
        // session.
        repository.pendingFix.set(tracker)

        tapNext()
        shadowOf(Looper.getMainLooper()).idle()
        // The proxy logs every call, so only transport commands are compared. There must be
        // exactly one next and no media key.
        assertEquals(listOf("next"), received.filter { it == "next" || it == "play" || it == "pause" })
        assertEquals(emptyList<KeyEvent>(), audio.dispatchedMediaKeyEvents)
    }
}
