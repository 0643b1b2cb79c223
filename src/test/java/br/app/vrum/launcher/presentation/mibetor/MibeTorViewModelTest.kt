/*
 * Runs the scan screen's content over a real MibeTorViewModel, link and auto-connector, all built
 * on the app's settings store. The composable copies each state it renders into a local, and the
 * test polls that local while letting Compose go idle. The test then freezes the clock and matches
 * the texts on screen against that one snapshot. tearDown cancels the coroutine scopes of the
 * connector and the link and disconnects the link.
 */
package br.app.vrum.launcher.presentation.mibetor

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ble.ObdAutoConnector
import app.car.ConnectionStatus
import app.mibetor.ui.MibeTorActivity
import app.mibetor.ui.MibeTorUiState
import app.mibetor.ui.ScanHost
import app.obd.ConnectionViewModel
import app.obd.DataStoreSettings
import app.store.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.obd.obdLink
import app.obd.ViewModelAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The scan screen on its real view model: the panel's demo button brings live values and the gear onto the panel. */
@RunWith(RobolectricTestRunner::class)
class MibeTorViewModelTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val settings = DataStoreSettings(store)
    /**
     * The link and the connector read the same store and settings that the view model reads and
     * writes.
     */
    private val repository = obdLink(context, store, settings)
    private val connector = ObdAutoConnector(context, repository, settings)

    @After fun tearDown() {
        (ObdAutoConnector::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(connector) as CoroutineScope).cancel()
        repository.disconnect()
        repository.scope.cancel()
        stopKoin()
    }

    @Test fun demoButtonShowsLiveValuesOnThePanel() {
        val viewModel = MibeTorViewModel(repository, { store.settings }, { transform -> store.update(transform) }, connector)
        var shown: MibeTorUiState? = null
        host.compose.setContent {
            val state by viewModel.uiState.collectAsState()
            // Each composition stores the state it rendered, so the test reads exactly what is on
            // screen.
            shown = state
            MibeTorActivity.MibeTorContent(
                state, {}, { ViewModelAction(15, viewModel)() }, { viewModel.currentEvent.value = it },
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {},
            )
        }
        host.compose.onNodeWithText("Ver demonstração").performClick()
        // The demo feeds the view model from another thread; the main looper runs its updates at each idle.
        val until = System.currentTimeMillis() + 20_000L
        // Loops until rpm is above 0 with a DEMO status. It fails with the last snapshot once 20 s
        // have passed.
        while (!((shown?.snapshot?.rpm ?: 0) > 0 && shown?.snapshot?.status == ConnectionStatus.DEMO)) {
            assertTrue("no live values; last ${shown?.snapshot}", System.currentTimeMillis() < until)
            Thread.sleep(50)
            host.compose.waitForIdle()
        }
        // Freeze the frames so the panel stays on the values read here.
        host.compose.mainClock.autoAdvance = false
        val live = shown!!.snapshot
        assertEquals(0, host.compose.onAllNodesWithText("Sem dados do carro", substring = true).fetchSemanticsNodes().size)
        host.compose.onNodeWithText("${live.rpm}").assertExists()
        host.compose.onNodeWithText("${live.coolantTempC} °C").assertExists()
        // The gear card shows the demo's estimated gear and says it for accessibility.
        val gear = live.gear as app.car.EngagedState
        host.compose.onNodeWithContentDescription("Marcha ${gear.number}, estimada").assertExists()
    }
}
