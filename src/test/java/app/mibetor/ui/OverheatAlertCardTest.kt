/*
 * Feeds an overheat watch three samples at 112 °C. It checks that the alert card shows the warning
 * with the current temperature and the 110 °C reference.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.vehicle.OverheatWatch
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverheatAlertCardTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun sustainedHeatShowsTheWarningCard() {
        // Three samples 4 s apart span 8 s. That is enough for the card to show the sustained-heat
        // warning.
        val watch = OverheatWatch().withSample(112, 800, 60, 0).withSample(112, 800, 60, 4_000).withSample(112, 800, 60, 8_000)
        host.compose.setContent { OverheatAlertCard(watch) }
        host.compose.onNodeWithText("Motor esquentando (112 °C)").assertExists()
        host.compose.onNodeWithText("110 °C").assertExists()
    }
}
