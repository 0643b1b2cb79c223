package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.car.DrivePhase
import app.car.MibeTorTripSummary
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun runningTripShowsItsKmPerLitreAndCost() {
        val trip = MibeTorTripSummary(1L, System.currentTimeMillis() - 60_000L, 10f, 1f, 10f, 6f, 60_000L, 40, 80, true, DrivePhase.RUNNING)
        host.compose.setContent { TripScreen(MibeTorUiState(activeTrip = trip), {}, {}, {}) }
        host.compose.onNodeWithText("VIAGEM EM ANDAMENTO").assertExists()
        host.compose.onNodeWithText("10,0").assertExists()
        host.compose.onNodeWithText("R$ 6,00").assertExists()
    }
}
