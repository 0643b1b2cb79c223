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
}

/** Texts shared by the fuel verdict. */
object FuelText {
    val locale: Locale = PT_BR_LOCALE

    /** Ethanol's price as a percentage of gasoline's, or null without both prices. */
    fun priceRatioPercent(ledger: FuelLedger): Int? = efficiencyPercent(ledger)
}

/** The ledger panel: km/l measured per fuel, this car's break-even, and what is in the tank now. */
@Composable
fun ColumnScope.FuelLedgerContent(ledger: FuelLedger, report: FuelReport, state: MibeTorUiState) {
    FuelSections.sectionTitle("CONSUMO MEDIDO NESTE CARRO")
    DetailList(listOf(buildSummary(FuelType.GASOLINA, ledger, report), buildSummary(FuelType.ETANOL, ledger, report)))
    // A null break-even leaves the row out.
    report.breakEvenPct?.let { DetailList(listOf(FuelRow("Etanol compensa abaixo de", "$it% (regra: 70%)"))) }
    FuelSections.sectionTitle("AGORA")
    val snapshot = state.snapshot
    val live = snapshot.source == ConnectionMode.LIVE
    val declared = state.settings.fuelType
    val flex = snapshot.ethanolPct
    val resolved = FuelLedger.resolve(flex, declared)
    val inTank = if (flex != null && resolved == null) {
        "Mistura ($flex% etanol): não entra na conta"
    } else if (flex != null) {
        "${resolved?.label} (sensor flex: $flex% etanol)"
    } else if (resolved != null) {
        resolved.label + " (como você configurou no ADAPTADOR)"
    } else {
        declared.name.lowercase().replaceFirstChar { it.uppercase() } + ": não entra na conta"
    }
    // The consumption source and the tank level only count while the adapter is live.
    val source = snapshot.fuelFlowSource?.takeIf { live }?.let {
        if (it == FuelFlowSource.LOAD_ESTIMATE) sourceLabel(it) + ": não entra na conta" else sourceLabel(it)
    } ?: "Conecte o adaptador"
    val level = snapshot.fuelLevelPct?.takeIf { live }?.let { FuelRow("Nível do tanque (sensor)", "$it%") }
    DetailList(listOfNotNull(FuelRow("No tanque agora", inTank), FuelRow("De onde vem o consumo", source), level))
    Text(
        "A conta usa só os km rodados com o adaptador ligado. Mistura no tanque (entre 40% e 80% de etanol) fica de fora até virar um combustível só.",
        color = DashboardColors.textMuted, fontSize = 10.sp, fontFamily = DashboardFonts.body,
    )
}

private fun sourceLabel(source: FuelFlowSource): String = when (source) {
    FuelFlowSource.ECU_RATE -> "Consumo da central"
    FuelFlowSource.MAF -> "Sensor de fluxo de ar (MAF)"
    FuelFlowSource.SPEED_DENSITY -> "Pressão do coletor (MAP)"
    FuelFlowSource.LOAD_ESTIMATE -> "Estimativa pela carga"
}
