package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.vehicle.SpeedCalibrationReport
import app.vehicle.SpeedCalibrationState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedCalibrationCardTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun speedometerReadingHighOffersTheSuggestedCorrection() {
        val state = SpeedCalibrationState(SpeedCalibrationReport(300, 5.2, 4.2f, 4.2f, -4, true))
        var applied = 0
        host.compose.setContent { SpeedCalibrationCard(state, 0, { applied++ }) }
        host.compose.onNodeWithText("Seu velocímetro marca 4,2% a mais").assertExists()
        host.compose.onNodeWithText("Medido com o GPS em 5,2 km de estrada").assertExists()
        host.compose.onNodeWithText("Aplicar calibração (-4%)").performClick()
        assertEquals(1, applied)
    }
}
