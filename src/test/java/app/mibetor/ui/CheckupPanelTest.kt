/*
 * Renders the checkup panel from a successful checkup state that holds one report and one warning
 * finding. It then checks that the finding title and the car's identity fields appear: VIN, model
 * year and OBD standard.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import app.car.CarCheckup
import app.car.ObdCheckupReading
import app.car.ReadinessMonitor
import app.car.Severity2
import app.car.SinceCleared
import app.car.VinInfo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckupPanelTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun reportShowsTheFindingAndTheCarsIdentity() {
        // Only the VIN, its VinInfo and the "EOBD" string are asserted below. The other positional
        // values just fill the report.
        val report = CarCheckup(
            false, listOf(ReadinessMonitor("Catalisador", false)), SinceCleared(40, 3, 55), null, null, 0,
            emptyList(), emptyList(), null, null, "9BWZZZ377VT004251", VinInfo("Volkswagen", "Brasil", 2017), "EOBD", 81250, 0L,
        )
        val finding = ObdCheckupReading(Severity2.WARN, "Códigos apagados recentemente", "Apagados há 40 km e 3 partidas a quente.")
        host.compose.setContent {
            // The same report goes into both checkupReport and CheckupSuccessState. The trailing
            // empty lambda ignores any callback from the panel.
            CheckupPanel(MibeTorUiState(checkupReport = report, checkupStatus = CheckupSuccessState(report, listOf(finding)))) {}
        }
        host.compose.onNodeWithText("Códigos apagados recentemente").assertExists()
        // Each identity node is scrolled into view before its check. performScrollTo fails without
        // a scrollable ancestor, so these lines also need the panel to scroll.
        host.compose.onNodeWithText("9BWZZZ377VT004251").performScrollTo().assertExists()
        host.compose.onNodeWithText("2017").performScrollTo().assertExists()
        host.compose.onNodeWithText("EOBD").performScrollTo().assertExists()
    }
}
