/*
 * Checks swapping the readout in a hero slot and how a boost readout reads. A ReadoutColumn over
 * the fixture's WIDE slots turns a long press into a ReadoutPick that opens EditDataDialog. The
 * chosen metric goes through ViewModelBinaryAction(9, vm) into the settings, and the column
 * recomposes from the settings flow. The test then checks the WIDE list, that TALL kept its
 * defaults, a swap between two slots, and SensorDisplay entries for a live boost, a locked slot
 * and vacuum.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionMode
import app.car.DrivingSettings
import app.car.TelemetrySnapshot
import app.metric.Health
import app.metrics.Metric
import app.metrics.MetricSet
import app.ui.AppScreens
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import app.obd.ViewModelBinaryAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class ReadoutSwapTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private var home: HomeFixture? = null

    @After
    fun tearDown() {
        home?.db?.close()
        stopKoin()
    }

    @Test
    fun choosingTurboPutsBoostInTheSlotAndALockedSlotShowsDashes() {
        // A long press ("trocar o dado") on the battery tile, choose Turbo: the tile becomes Turbo and reads the boost (MAP 246, baro 101 -> 1,5 bar).
        val context = ApplicationProvider.getApplicationContext<Context>()
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false)).also { home = it }
        val vm = home.viewModel()
        val layout = HeroLayoutFactory.createHeroLayout(1000f, 400f, 405f)
        // An idle snapshot with no other data is enough, since the slots only need their labels
        // here.
        val idle = ReadoutInputs(TelemetrySnapshot(), 0, null, null, null, null, Health.NotReported, null, 0L)
        var pick by mutableStateOf<ReadoutPick?>(null)
        host.compose.setContent {
            // Collected so that a saved change recomposes the column with the new slots.
            val settings by home.settings.collectAsState()
            val slots = MetricSet.WIDE.metricsFor(settings)
            Box(Modifier.size(1000.dp, 400.dp)) {
                ReadoutColumn(Side.LEFT, layout, slots, idle, true, Color.Cyan, {}, { (side, row) ->
                    val index = if (side == Side.RIGHT) row + 3 else row
                    pick = ReadoutPick(MetricSet.WIDE, index, slots[index], true)
                })
            }
            pick?.let { open ->
                AppScreens.EditDataDialog(open, 0L, { metric -> ViewModelBinaryAction(9, vm)(open, metric); pick = null }, { pick = null })
            }
        }
        host.compose.onNodeWithContentDescription("Bateria").performTouchInput { longClick() }
        host.compose.onNodeWithText("Turbo").performClick()
        host.compose.onNodeWithContentDescription("Turbo").assertExists()
        // No battery tile remains after the swap.
        host.compose.onAllNodesWithContentDescription("Bateria").assertCountEquals(0)
        val metrics = MetricSet.WIDE.metricsFor(home.settings.value)
        // Turbo now sits at index 1, where the battery was.
        assertEquals(listOf(Metric.COOLANT, Metric.BOOST, Metric.SPEED, Metric.RPM, Metric.FUEL_LEVEL, Metric.MEDIUM), metrics)
        // The change was saved to WIDE only, and TALL still reads its defaults.
        assertEquals(MetricSet.DEFAULTS, MetricSet.TALL.metricsFor(home.settings.value))
        // A readout another slot shows trades places with the slot's own (SettingsUiLambda 8).
        ViewModelBinaryAction(9, vm)(ReadoutPick(MetricSet.WIDE, 0, Metric.COOLANT, true), Metric.RPM)
        host.compose.waitForIdle()
        // RPM sat at index 3 before. Choosing it for index 0 moves COOLANT to index 3 instead of
        // showing RPM twice.
        assertEquals(listOf(Metric.RPM, Metric.BOOST, Metric.SPEED, Metric.COOLANT), MetricSet.WIDE.metricsFor(home.settings.value).take(4))

        // The numbers agree with a pressure of 246 − 101 = 145 kPa, or 1.45 bar, shown with one
        // decimal and a comma.
        val live = TelemetrySnapshot(source = ConnectionMode.LIVE, mapKpa = 246, baroKpa = 101)
        val inputs = ReadoutInputs(live, 0, null, null, null, null, Health.NotReported, null, 0L)
        // With the third argument false, the slot shows the live value.
        val slot = SensorDisplay.createEntry(metrics[1], inputs, false)
        assertEquals(listOf("Turbo", "1,5", "bar"), listOf(slot.label, slot.value, slot.unit))
        // With the third argument true, the same slot's value reads as dashes.
        assertEquals("--", SensorDisplay.createEntry(metrics[1], inputs, true).value)
        // Below atmosphere the turbo slot reads "Vácuo".
        assertEquals("Vácuo", SensorDisplay.createEntry(Metric.BOOST, inputs.copy(telemetry = live.copy(mapKpa = 60)), false).value)
    }
}
