package app.dashboard

import android.content.Context
import androidx.compose.ui.test.onNodeWithText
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
import kotlinx.coroutines.runBlocking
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
        // J61: "trocar o dado" on the battery slot, choose Turbo: the slot reads the boost (MAP 246, baro 101 -> 1,5 bar).
        val context = ApplicationProvider.getApplicationContext<Context>()
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false)).also { home = it }
        val vm = home.viewModel()
        val pick = ReadoutPick(MetricSet.WIDE, 1, Metric.BATTERY, true)
        host.compose.setContent {
            AppScreens.EditDataDialog(pick, 0L, { metric -> runBlocking { vm.swapReadout(pick, metric) } }, {})
        }
        host.compose.onNodeWithText("Turbo").performClick()
        val metrics = MetricSet.WIDE.metricsFor(home.settings.value)
        assertEquals(listOf(Metric.COOLANT, Metric.BOOST, Metric.SPEED, Metric.RPM, Metric.FUEL_LEVEL, Metric.MEDIUM), metrics)
        assertEquals(MetricSet.DEFAULTS, MetricSet.TALL.metricsFor(home.settings.value))

        val live = TelemetrySnapshot(source = ConnectionMode.LIVE, mapKpa = 246, baroKpa = 101)
        val inputs = ReadoutInputs(live, 0, null, null, null, null, Health.NotReported, null, 0L)
        val slot = SensorDisplay.createEntry(metrics[1], inputs, false)
        assertEquals(listOf("Turbo", "1,5", "bar"), listOf(slot.label, slot.value, slot.unit))
        assertEquals("--", SensorDisplay.createEntry(metrics[1], inputs, true).value)
        // Below atmosphere the turbo slot reads "Vácuo".
        assertEquals("Vácuo", SensorDisplay.createEntry(Metric.BOOST, inputs.copy(telemetry = live.copy(mapKpa = 60)), false).value)
    }
}
