package app.mibetor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.car.ConnectionMode
import app.ui.compose2.DashboardColors
import app.ui.compose2.DashboardFonts
import app.vehicle.FuelFlowSource
import app.vehicle.FuelLedger
import app.vehicle.FuelReport
import app.vehicle.FuelType
import java.util.Locale
import kotlin.math.roundToInt

/** The fuel panels' section title. */
object FuelSections {
    @Composable
    fun sectionTitle(text: String) {
        Text(text, color = DashboardColors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = DashboardFonts.body, letterSpacing = 1.sp)
    }

    /** The rows of a fuel panel ([DetailList]). */
    @Composable
    fun readoutList(rows: List<FuelRow>) = DetailList(rows)
}

/** Texts shared by the fuel verdict. */
object FuelText {
    val locale: Locale = PT_BR_LOCALE

    /** Ethanol's price as a percentage of gasoline's, or null without both prices. */
    fun priceRatioPercent(ledger: FuelLedger): Int? = efficiencyPercent(ledger)
}

