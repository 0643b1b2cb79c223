/*
 * Robolectric test of the dashboard screen on a real OBD link built from the settings store: with
 * nothing connected it shows the no-adapter message, and its demo button must put the link in DEMO
 * with positive rpm and a composed VELOCIDADE tile showing the link's speed.
 */
package screens

import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionStatus
import app.mibetor.ui.ScanHost
import app.obd.ConnectionViewModel
import app.obd.DataStoreSettings
import app.store.SettingsRepository
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.cancel
import app.obd.obdLink
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The dashboard screen over the adapter link: "no adapter" until its demo button fills the dial and tiles. */
@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    /**
     * Here obdLink takes only the context and store.
     */
    private val link = obdLink(context, store)

    @After fun tearDown() {
        // Disconnects and cancels the link's scope so its work stops with the test.
        link.disconnect()
        link.scope.cancel()
        stopKoin()
    }

    @Test fun noAdapterShowsTheMessageAndItsDemoFillsTheDashboard() {
        // The settings view model reads and writes the same store the link was built with.
        val settings = SettingsViewModel({ store.settings }, { store.update(it) }, app.ui3.AssistantVoice(context), app.obd.CarLayoutRepository())
        host.compose.setContent { DashboardScreen(settings, {}, {}, link) }
        host.compose.onNodeWithText("Nenhum adaptador conectado", substring = true).assertExists()
        host.compose.onNodeWithText("Ver demonstração").performClick()
        val until = System.currentTimeMillis() + 20_000L
        // Polls every 50 ms for up to 20 s, as demo values arrive from another thread.
        while (!(link.uiState.value.status == ConnectionStatus.DEMO && link.uiState.value.rpm > 0 &&
            host.compose.onAllNodesWithText("VELOCIDADE").fetchSemanticsNodes().isNotEmpty())) {
            assertTrue("no demo values", System.currentTimeMillis() < until)
            Thread.sleep(50)
            host.compose.waitForIdle()
        }
        // Freeze the frames so the dial stays on the values read here.
        host.compose.mainClock.autoAdvance = false
        host.compose.onNodeWithText("VELOCIDADE").assertExists()
        // The speed read from the link's state must appear as text on the dial.
        host.compose.onNodeWithText("${link.uiState.value.speedKmh}").assertExists()
    }
}
