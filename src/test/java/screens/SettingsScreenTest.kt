package screens

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import app.car.DrivingSettings
import app.car.findActiveCar
import greeting.WelcomeText
import java.io.File
import android.speech.tts.Voice
import java.util.Locale
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.license2.CHECKOUT_URL
import app.obd.CarLayoutRepository
import app.store.SettingsRepository
import app.ui3.AssistantVoice
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToneGenerator
import preferences.SettingsActions
import settings.ObserveSettings
import settings.UpdateSettings
import testing.ComposeHost
import update.UpdateState

/** The settings screen over its view model and the settings store. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val compose = host.compose

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = SettingsRepository(context)
    // Made after the test's main dispatcher is set, as its scope takes that dispatcher.
    private val viewModel by lazy {
        SettingsViewModel(
            ObserveSettings { repository.settings },
            UpdateSettings { repository.update(it) },
            AssistantVoice(context),
            CarLayoutRepository(),
        )
    }
    private var reviewed = false
    private val open = mutableStateOf(true)

    // The view model saves on Dispatchers.Main, whose handler stays on the main looper of the first test.
    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    // The settings DataStore lives as long as the test JVM: start each test from the defaults.
    @Before fun defaultSettings() = runBlocking { repository.update { app.car.DrivingSettings.DEFAULT } }

    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    private fun show(missing: Int = 0, version: String = "1.3.39", musicReport: (() -> Unit)? = null, onProbeMusic: () -> Unit = {}) = compose.setContent {
        if (open.value) SettingsScreen(
            viewModel,
            {},
            SettingsActions(missing, { reviewed = true }, emptyList(), {}, version, UpdateState.Idle, {}, {}, null, {}, musicReport, onProbeMusic),
        )
    }

    /** Where a section's title stands, scrolled or not. */
    private fun place(title: String) = compose.onNodeWithText(title).fetchSemanticsNode().positionInRoot

    @Test fun clockToggleIsSavedToTheStore() {
        // The clock starts at 24 h; the toggle turns it to 12 h.
        assertTrue(runBlocking { repository.settings.first().use24HourClock })
        show()
        compose.onNodeWithText("Relógio 24 horas").performScrollTo().performClick()
        compose.waitForIdle()
        // The store writes off the main thread.
        compose.waitUntil(10_000) { runBlocking { !repository.settings.first().use24HourClock } }
    }

    @Config(qualifiers = "w900dp-h700dp")
    @Test fun wideScreenShowsTwoColumns() {
        show()
        val screen = place("Tela")
        val ignition = place("Ignição")
        assertTrue(ignition.x > screen.x + 300)
    }

    @Test fun narrowScreenShowsOneColumn() {
        show()
        val screen = place("Tela")
        val ignition = place("Ignição")
        assertEquals(screen.x, ignition.x, 1f)
        assertTrue(ignition.y > screen.y)
    }

    @Test fun systemSectionCountsMissingPermissions() {
        show(missing = 2)
        compose.onNodeWithText("Faltam 2 permissões para tudo funcionar").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Revisar").performScrollTo().performClick()
        assertTrue(reviewed)
    }

    /** Music diagnostics, wired as MainActivity hands them on: the probe's report, and the access screen. */
    @Test fun musicProbeShowsTheReportAndOpensTheAccessScreen() {
        val nowPlaying = (context.applicationContext as br.app.vrum.launcher.VrumApp).nowPlaying
        show(musicReport = nowPlaying::openAccessSettings, onProbeMusic = nowPlaying::refresh)
        compose.onNodeWithText("Diagnóstico da música").performScrollTo()
        compose.onAllNodesWithText("Ver")[1].performScrollTo().performClick()
        compose.onNodeWithText("Procurar o player agora").performScrollTo().performClick()
        compose.onNodeWithText("Card mostra: nada", substring = true).assertExists()
        compose.onNodeWithText("Liberar acesso").performScrollTo().performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(context as Application).nextStartedActivity.action)
    }

    /** Release notes: none newer than the installed version; its own open, older ones open on a tap, by kind. */
    @Test fun releaseNotesOfTheInstalledVersion() {
        show(version = "1.3.38")
        compose.onAllNodesWithText("Ver")[0].performScrollTo().performClick()
        compose.onNodeWithText("Versão 1.3.38 · instalada").performScrollTo()
        assertEquals(0, compose.onAllNodesWithText("Versão 1.3.39", substring = true).fetchSemanticsNodes().size)
        assertEquals(2, compose.onAllNodesWithText("Permissões: ", substring = true).fetchSemanticsNodes().size)
        compose.onNodeWithText("CORREÇÕES").assertDoesNotExist()
        compose.onNodeWithText("Versão 1.3.37").performScrollTo().performClick()
        compose.onNodeWithText("CORREÇÕES").assertExists()
    }

    /** Without a licence the panel offers the purchase: an intent to the checkout, and its QR code (generateQrCode). */
    @Test fun purchaseOpensCheckoutAndShowsItsQrCode() {
        show()
        compose.onNodeWithContentDescription("QR $CHECKOUT_URL").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Comprar por R$ 39,90").performScrollTo().performClick()
        val intent = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(CHECKOUT_URL, intent.dataString)
    }

    /** Sounds: switching the sounds off is saved to the store; the preview plays the beep. */
    @Test fun soundsChoiceIsSavedAndTheBeepPreviewPlays() {
        show()
        compose.onNodeWithText("Som da partida, do farol e da buzina", substring = true).performScrollTo().performClick()
        compose.waitUntil(10_000) { runBlocking { !repository.settings.first().soundsEnabled } }
        compose.onNodeWithText("Testar bipe").performScrollTo().performClick()
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }

    /** Welcome: the opening animation is saved as it changes, the greeting name trimmed once the typing stops. */
    @Test fun welcomeSettingsAreSaved() {
        show()
        compose.onNodeWithText("Seu nome").performScrollTo().performTextInput("Ana ")
        compose.onNodeWithText("Animação de abertura").performScrollTo().performClick()
        compose.waitUntil(10_000) {
            runBlocking { repository.settings.first().let { it.welcomeName == "Ana" && !it.startupAnimation } }
        }
        compose.onNodeWithText("Olá, Ana · Vrum 1.3.39").assertExists()
    }

    /** The greeting's preview: "Ouvir" says the greeting with the typed name and the car, rendered to a WAV and played. */
    @Config(shadows = [app.ui3.SpeakingTextToSpeechShadow::class])
    @Test fun welcomePreviewSaysTheGreeting() {
        ShadowTextToSpeech.addVoice(Voice("pt-br-x-afs", Locale("pt", "BR"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        show()
        compose.onNodeWithText("Seu nome").performScrollTo().performTextInput("Ana")
        compose.onNodeWithText("▶  Ouvir a voz").performScrollTo().performClick()
        val car = findActiveCar(runBlocking { viewModel.garageRepository.cars.first() }, DrivingSettings.DEFAULT)?.originalSubtitle()
        val prefix = viewModel.assistantVoice.greetingNamePrefix(WelcomeText.build("Ana", car))
        val dir = File(context.filesDir, "assistant_voice")
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            dir.list().orEmpty().any { it.startsWith(prefix) } && viewModel.assistantVoice.player?.isPlaying == true
        }
    }

    /**
     * Licence key: the field keeps only letters and digits, upper-cased; "Ativar" sends the key
     * to the licence server, whose refusal shows its reason and leaves Pro locked.
     */
    @Test fun licenceKeyFieldUpperCasesAndFiltersAndARefusalKeepsProLocked() {
        val server = stubs.LicenseServer(0).apply { start() }
        System.setProperty("vrum.endpoint.activation.example", server.baseUrl())
        try {
            show()
            compose.onNodeWithText("Chave da licença").performScrollTo().performTextInput("vrum-ab12 cd34-ef56+gh78!")
            compose.onNodeWithText("VRUMAB12CD34EF56").assertExists()
            compose.onNodeWithText("Ativar").performScrollTo().performClick()
            val reason = app.license2.LicenseManager.describeActivationError("key_not_found", null)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(reason).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Ativar").assertExists()
            assertTrue(runBlocking { !repository.settings.first().isProUnlocked })
        } finally {
            server.stop()
            System.clearProperty("vrum.endpoint.activation.example")
        }
    }

    /** Licence re-check: the panel polls every 2 s whether a check is pending ("Conferindo…" while one holds the lock). */
    @Test fun licenceRecheckButtonFollowsThePendingCheck() {
        runBlocking { repository.update { it.copy(isProUnlocked = true, licenseKey = "VRUM-AB12-CD34-EF56") } }
        show()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Conferir licença").fetchSemanticsNodes().isNotEmpty() }
        runBlocking { viewModel.mutex.lock() }
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeBy(500); compose.onAllNodesWithText("Conferindo…").fetchSemanticsNodes().isNotEmpty() }
        viewModel.mutex.unlock()
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeBy(500); compose.onAllNodesWithText("Conferir licença").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A setting whose permission is missing says so under it; a granted one says nothing. */
    @Test fun missingPermissionsAreShownUnderTheirSettings() {
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        show()
        compose.onNodeWithText("Falta liberar \u201cSobrepor a outros apps\u201d para o Vrum abrir sozinho.").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Sem acesso à localização, isto não funciona.").assertDoesNotExist()
    }

    /** Without Pro the speed source stays the default: a chip tap doesn't change it. */
    @Test fun speedSourceStaysLockedWithoutPro() {
        show()
        compose.onNodeWithText("GPS").performScrollTo().performClick()
        // A later change that lands shows that the store took every change before it.
        compose.onNodeWithText("Relógio 24 horas").performScrollTo().performClick()
        compose.waitUntil(10_000) { runBlocking { !repository.settings.first().use24HourClock } }
        assertEquals(app.car.SpeedSource.AUTO, runBlocking { repository.settings.first().speedSource })
    }

    /** Appearance: the interface size set to 1.2 is saved. */
    @Test fun interfaceSizeIsSaved() {
        show()
        compose.onNodeWithContentDescription("Tamanho da interface").performScrollTo()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1.2f) }
        compose.waitUntil(10_000) { runBlocking { repository.settings.first().uiScale == 1.2f } }
    }

    /**
     * Map and music (PanelContent's else kind): an installed navigator (it opens geo:0,0?q=posto) picked in the
     * map app's picker is the map app saved; a player picked in the other is the default player.
     */
    @Test fun mapAndMusicPickersSaveTheChosenApps() {
        val pm = shadowOf(context.packageManager)
        for (pkg in listOf("net.osmand", "deezer.android.app")) {
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        pm.addIntentFilterForActivity(ComponentName("net.osmand", "net.osmand.Main"), IntentFilter(Intent.ACTION_VIEW).apply {
            addDataScheme("geo")
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        show()
        for ((row, app) in listOf(0 to "net.osmand", 1 to "deezer.android.app")) {
            compose.onAllNodesWithText("Trocar")[row].performScrollTo().performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText(app).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app).performClick()
        }
        compose.waitUntil(10_000) {
            runBlocking { repository.settings.first().let { it.splitNavPackage == "net.osmand" && it.defaultPlayerPackage == "deezer.android.app" } }
        }
    }
}
