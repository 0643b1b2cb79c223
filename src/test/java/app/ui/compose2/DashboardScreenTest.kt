package app.ui.compose2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.TelemetrySnapshot
import app.mibetor.ui.ScanHost
import app.ui.dashboard.DashboardState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun noAdapterShowsTheMessageAndItsDemoFillsTheDashboard() {
        val state = mutableStateOf(DashboardState())
        val demo = TelemetrySnapshot(source = ConnectionMode.DEMO, status = ConnectionStatus.DEMO, rpm = 4000, speedKmh = 80, coolantTempC = 92, batteryVoltage = 14.1f)
        host.compose.setContent { DashboardScreen(state.value) { state.value = DashboardState(demo) } }
        host.compose.onNodeWithText("Nenhum adaptador conectado", substring = true).assertExists()
        host.compose.onNodeWithText("Ver demonstração").performClick()
        host.compose.onNodeWithText("80").assertExists()
        host.compose.onNodeWithText("4.000 RPM").assertExists()
        host.compose.onNodeWithText("14,1").assertExists()
    }
}
