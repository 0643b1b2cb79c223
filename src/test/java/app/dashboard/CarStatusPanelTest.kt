/*
 * Checks where taps on the status panel lead in the Pro and free cases, recording each callback's
 * name in a shared list. The test first composes the full LauncherScreen with Pro unlocked and
 * taps the car, a readout and the Pro button. It then sets theme, which swaps the content to
 * CarStatusPanel.showCarStatus alone with the FREE theme, and repeats the taps.
 */
package app.dashboard

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.launcher.ui.LauncherScreen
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
class CarStatusPanelTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var home: HomeFixture? = null

    @After
    fun tearDown() {
        home?.db?.close()
        stopKoin()
    }

    @Test
    fun proHomeCarOpensTheGarageAndItsReadoutsTheScanWhileFreeTapsGoToThePro() {
        // Pro (set by the test) draws the status panel in the home: the car runs the Pro action (garage), a readout
        // the scan, the Pro button the Pro screen.
        val settings = DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, isProUnlocked = true)
        val fixture = HomeFixture(context, settings).also { home = it }
        val vm = fixture.viewModel()
        val opened = mutableListOf<String>()
        // A null theme shows the whole launcher; a theme shows the status panel by itself.
        var theme by mutableStateOf<CarTheme?>(null)
        host.compose.setContent {
            val current = theme
            if (current == null) {
                // The garage, Pro and scan callbacks sit in the second, third and sixth positions,
                // and the rest are ignored.
                LauncherScreen(vm, { opened += "garage" }, { opened += "pro" }, {}, {}, { opened += "scan" }, {}, {})
            } else {
                val state by vm.state.collectAsState()
                // Here the callbacks go garage, scan, Pro, and the state comes from the same view
                // model.
                CarStatusPanel.showCarStatus(state, current, Color.Cyan, { opened += "garage" }, { opened += "scan" }, { opened += "pro" })
            }
        }
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("Bateria").fetchSemanticsNodes().isNotEmpty() }
        // The car is found by a description containing civic in any case.
        host.compose.onNodeWithContentDescription("civic", substring = true, ignoreCase = true).performClick()
        host.compose.onNodeWithContentDescription("Bateria").performClick()
        // More than one node may read Pro, and the last one is the button tapped here.
        host.compose.onAllNodesWithText("Pro").onLast().performClick()
        assertEquals(listOf("garage", "scan", "pro"), opened)

        // Free: the same taps on the car (the ghost car's card) and the locked readout both lead to the Pro offer.
        opened.clear()
        theme = CarTheme.FREE
        // Waits for the swap to the free panel before tapping.
        host.compose.waitForIdle()
        host.compose.onNodeWithContentDescription("Seu carro aqui", substring = true).performClick()
        host.compose.onNodeWithContentDescription("Bateria").performClick()
        // In the free theme, both the ghost car's card and the locked readout reach the Pro
        // callback.
        assertEquals(listOf("pro", "pro"), opened)
    }
}
