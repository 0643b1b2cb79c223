/*
 * Builds the fuel-choice panel as an object shaped like a ColumnScope composable content block: a
 * heading, the verdict card for model and two price sliders bound to the ledger. Slider changes
 * are routed back through onSelect via remembered callbacks. A percentage line appears when the
 * ledger yields one.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import app.vehicle.FuelLedger
import java.util.Locale
import kotlin.math.roundToInt
import theme.AppColors
import theme.AppFonts

class FuelPanelContent(val model: FuelVerdict, val prices: FuelLedger, val theme: MibeTorUiState, val onSelect: Function2<Float, Float, Unit>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@androidx.compose.runtime.Composable {
        androidx.compose.material3.Text("ETANOL OU GASOLINA?", color = AppColors.accent, fontSize = 13.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, fontFamily = AppFonts.primary)
        ResultCard(model)
        SectionLabel("PREÇO NA BOMBA (R$/L)")
        val gasolineStored = prices.gasolinePrice
        // The hint falls back to the configured fuel price when no gasoline price is stored or the
        // stored one is zero or negative. It feeds only the ethanol suggestion, while the gasoline
        // slider's base is always the configured price.
        val gasolineHint = if (gasolineStored != null && gasolineStored > 0.0f) gasolineStored else theme.config.fuelPrice
        val gasolineBase = theme.config.fuelPrice
        // Remembered with onSelect and prices as keys, so one callback object survives
        // recomposition and is rebuilt only when either of them changes. The 0 argument sets it
        // apart from the ethanol callback, which is built with 1.
        val gasolineChanged = androidx.compose.runtime.remember(onSelect, prices) {
            FloatCallback(onSelect, prices, 0) as (Float) -> Unit
        }
        PriceSlider("Gasolina", prices.gasolinePrice, gasolineBase, gasolineChanged)
        val locale: Locale = TripFormatter.PT_BR
        // Suggested ethanol price: 70% of the gasoline price, rounded to cents.
        val ethanolBase = (gasolineHint * 0.7f * 100).roundToInt() / 100.0f
        val ethanolChanged = androidx.compose.runtime.remember(onSelect, prices) {
            FloatCallback(onSelect, prices, 1) as (Float) -> Unit
        }
        PriceSlider("Etanol", prices.ethanolPrice, ethanolBase, ethanolChanged)
        val efficiencyPercent = FuelDisplay.efficiencyPercent(prices)
        // The line is skipped when no percentage is available. toInt truncates, so 71.9 displays
        // as 71.
        if (efficiencyPercent != null) {
            androidx.compose.material3.Text("O etanol está a ${efficiencyPercent.toInt()}% do preço da gasolina.", color = AppColors.muted, fontSize = 11.sp, fontFamily = AppFonts.primary)
        }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}
