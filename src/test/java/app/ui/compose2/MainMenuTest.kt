/*
 * Checks the launcher menu's Garagem, Temas, Viagens and Pro cells twice. They are first drawn
 * alone through ToolbarLambda, then inside LauncherScreen on a home built by HomeFixture. Each
 * callback appends a tag to a list, so one assertion on that list checks both which callback each
 * click reached and the order. Every test runs at 1280x720 landscape. tearDown closes the
 * fixture's database when one was made, then stops Koin.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.launcher.ui.LauncherScreen
import app.launcher.ui.PlaybackStatus
import app.launcher.ui.ToolbarLambda
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class MainMenuTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    /**
     * Kept only so tearDown can close its database. The first test never sets it, hence the
     * null-safe call.
     */
    private var home: HomeFixture? = null

    @After
    fun tearDown() {
        home?.db?.close()
        stopKoin()
    }

    @Test
    fun menuCellsCallTheirCallbacksAndOnlyTheFullMenuOffersPro() {
        // The menu as its restart body (ToolbarLambda) draws it: each cell runs its own callback.
        val opened = mutableListOf<String>()
        var showAll by mutableStateOf(true)
        host.compose.setContent {
            // The callbacks are passed in the order pro, garage, themes, trips, then Modifier and
            // 0, and are called with the current composer.
            ToolbarLambda(
                true, Color.Cyan.value.toLong(), showAll, PlaybackStatus.LANDSCAPE,
                { opened += "pro" }, { opened += "garage" }, { opened += "themes" }, { opened += "trips" }, Modifier, 0,
            ).invoke(currentComposer, 0)
        }
        // The clicks go in a different order from the parameters, so the list proves each cell
        // runs its own callback, not the one at its position.
        for (label in listOf("Garagem", "Temas", "Viagens", "Pro")) host.compose.onNodeWithText(label).performClick()
        assertEquals(listOf("garage", "themes", "trips", "pro"), opened)
        // Without showAll only the entries always shown remain: no Pro cell.
        showAll = false
        // Lets the recomposition from showAll = false finish before the nodes are counted.
        host.compose.waitForIdle()
        assertEquals(0, host.compose.onAllNodesWithText("Pro").fetchSemanticsNodes().size)
        host.compose.onNodeWithText("Viagens").assertExists()
    }

    @Test
    fun proHomeOpensTheMenusGarageAndTrips() {
        // In the home: on Pro (set by the test) the menu stands above the pills, on the activity's callbacks.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Turns off the welcome voice and startup animation and unlocks Pro, so the home shows the
        // menu.
        val settings = DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, isProUnlocked = true)
        val vm = HomeFixture(context, settings).also { home = it }.viewModel()
        val opened = mutableListOf<String>()
        host.compose.setContent { LauncherScreen(vm, { opened += "garage" }, {}, {}, {}, {}, {}, { opened += "trips" }) }
        // Polls for up to 10 s until a Garagem node exists before clicking it.
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithText("Garagem").fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithText("Garagem").performClick()
        // Takes the first of the nodes with the text Viagens.
        host.compose.onAllNodesWithText("Viagens")[0].performClick()
        assertEquals(listOf("garage", "trips"), opened)
    }
}
