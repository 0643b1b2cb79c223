package app.mibetor.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.car.DrivePhase
import app.vehicle.DriveTripMeter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun tripStartedAndFinishedShowsKmPerLitreAndCost() {
        // 60 km/h on 6 L/h for ten minutes: 10 km on 1 L, at R$ 6,00 the litre.
        var meter = DriveTripMeter(DrivePhase.WAITING_MOVE, 1L)
        meter = meter.sample(6f, 3, 0L)
        for (s in 1..601) meter = meter.sample(6f, 60, s * 1_000L)
        val running = meter.toSnapshot(6f, 601_000L)
        val state = mutableStateOf(MibeTorUiState(activeTrip = running))
        host.compose.setContent { TripScreen(state.value, {}, {}, {}) }
        host.compose.onNodeWithText("VIAGEM EM ANDAMENTO").assertExists()
        host.compose.onNodeWithText("10,0").assertExists()
        host.compose.onNodeWithText("R$ 6,00").assertExists()

        val finished = running.copy(isActive = false, phase = DrivePhase.IDLE)
        state.value = MibeTorUiState(activeTrip = null, pastTrips = listOf(finished))
        host.compose.onNodeWithText("NOVA VIAGEM").assertExists()
        host.compose.onNodeWithText("10,0 km/l").assertExists()
        assertEquals(1, host.compose.onAllNodesWithText("R$ 6,00", substring = true).fetchSemanticsNodes().size)
    }
}
