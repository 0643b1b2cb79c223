/*
 * Drives the fuel result screen through two verdict paths. With only pump prices, it falls back to
 * the 70% price rule. With measured kilometres and litres for each fuel, it compares cost per
 * kilometre.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.vehicle.FuelLedger
import app.vehicle.FuelTally
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FuelResultScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun pumpPricesAloneGiveTheSeventyPercentRuleVerdict() {
        // 4,00 / 6,00 = 0,667, shown as 67%. That is below 70%, so the rule favours ethanol.
        val ledger = FuelLedger(gasolinePrice = 6.00f, ethanolPrice = 4.00f)
        host.compose.setContent { FuelResultScreen(MibeTorUiState(fuelLedger = ledger)) { _, _ -> } }
        host.compose.onNodeWithText("Etanol compensa pela regra dos 70%").assertExists()
        host.compose.onNodeWithText("O etanol está a 67% do preço da gasolina.").assertExists()
    }

    @Test fun fiftyKmOnEachFuelGiveTheMeasuredCostVerdict() {
        // Gasoline 12 km/l at 6,00 = 0,50 R$/km; ethanol 9 km/l at 4,00 = 0,44 R$/km: ethanol 11% cheaper, break-even 75%.
        val ledger = FuelLedger(FuelTally(60.0, 5.0), FuelTally(54.0, 6.0), 6.00f, 4.00f)
        // FuelTally(60.0, 5.0) is 60 km on 5 L, and FuelTally(54.0, 6.0) is 54 km on 6 L.
        host.compose.setContent { FuelResultScreen(MibeTorUiState(fuelLedger = ledger)) { _, _ -> } }
        host.compose.onNodeWithText("Etanol compensa neste carro").assertExists()
        host.compose.onNodeWithText("Etanol compensa abaixo de").assertExists()
        // The break-even is the price ratio where both fuels cost the same per km: 9 / 12 = 0,75.
        // It is shown beside the 70% rule.
        host.compose.onNodeWithText("75% (regra: 70%)").assertExists()
    }
}
