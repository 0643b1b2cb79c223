/*
 * Checks two battery verdicts: the rendered card for one recorded engine start whose crank dipped
 * to 9.8 V, and the first finding that batteryFindings computes from a parked rest voltage, with
 * no UI involved.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.car.Severity2
import app.vehicle.BatteryHistory
import app.vehicle.BatteryState
import app.vehicle.BatteryWatch
import app.vehicle.EngineStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryContentTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun crankDipOf9Point8VoltsIsBorderline() {
        // A single start with a 12.5 V rest and a 9.8 V crank minimum. The card must call it
        // borderline.
        val battery = BatteryState(history = BatteryHistory(listOf(EngineStart(1_000L, 12.5f, 9.8f, null, 12))))
        host.compose.setContent { BatteryContent(battery) }
        host.compose.onNodeWithText("Partida no limite").assertExists()
    }

    @Test fun restAt12Point25VoltsAfterThreeHoursIsHalfCharge() {
        // 10_800_000 ms is three hours parked. Only the first finding is checked: its tone and its
        // title prefix.
        val finding = batteryFindings(BatteryState(watch = BatteryWatch(restVolts = 12.25f, parkedMs = 10_800_000L))).first()
        assertEquals(Severity2.INFO, finding.tone)
        assertTrue(finding.title, finding.title.startsWith("Bateria com meia carga"))
    }
}
