package app.mibetor.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.car.ConnectionStatus
import app.car.DtcStatus
import app.car.FaultCode
import app.car.MibeTorSelection
import app.car.Severity
import app.car.TelemetrySnapshot
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MibeTorContentTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun codesTabClearsOnlyAfterBothConfirmations() {
        val code = FaultCode("P0300", DtcStatus.CONFIRMADO, "Falha de ignição aleatória", MibeTorSelection.MOTOR, Severity.ALTA, emptyList(), emptyList(), false)
        var cleared = 0
        host.compose.setContent {
            var state by remember { mutableStateOf(MibeTorUiState(snapshot = TelemetrySnapshot(status = ConnectionStatus.CONNECTED), dtcs = listOf(code))) }
            MibeTorActivity.MibeTorContent(
                state, {}, {}, { state = state.copy(tab = it) }, {}, {}, {}, {}, {}, { _, _ -> }, {}, { cleared++ },
            )
        }
        host.compose.onNodeWithText("CÓDIGOS").performClick()
        host.compose.onNodeWithText("P0300").assertExists()
        host.compose.onNodeWithText("Limpar").performClick()
        host.compose.onNodeWithText("Continuar").performClick()
        assertEquals(0, cleared)
        host.compose.onNodeWithText("Apagar agora").performClick()
        assertEquals(1, cleared)
    }

    @Test fun adapterTabShowsThePairingGuideWithThePins() {
        host.compose.setContent {
            MibeTorActivity.MibeTorContent(
                MibeTorUiState(tab = MibeTorTab.ADAPTADOR), {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, {}, {},
            )
        }
        host.compose.onNodeWithText("COMO PAREAR").performClick()
        host.compose.onNodeWithText("Como parear o OBD2 na central").assertExists()
        host.compose.onNodeWithText("1234, 0000, 6789", substring = true).assertExists()
    }
}
