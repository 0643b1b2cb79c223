package app.mibetor.ui

import app.vehicle.FuelLedger
import app.vehicle.FuelReport
import app.vehicle.FuelType
import java.util.Locale
import kotlin.math.roundToInt

internal val PT_BR_LOCALE: Locale = Locale("pt", "BR")

/**
 * Monta uma linha do resumo: consumo e distância medida com o combustível
 * escolhido. Sem consumo calculado, mostra o progresso da medição até 50 km.
 */
internal fun buildSummary(
    type: FuelType,
    ledger: FuelLedger,
    report: FuelReport,
): FuelRow {
    val tank = if (type == FuelType.GASOLINA) ledger.gasoline else ledger.ethanol
    val base = tank.km
    val kmL = if (type == FuelType.GASOLINA) report.gasolineKmL else report.ethanolKmL

    val value = when {
        kmL != null -> {
            // The pt-BR locale puts a comma in the decimal, so 14.27f shows as "14,3 km/l".
            val consumption = String.format(PT_BR_LOCALE, "%.1f", kmL)
            "$consumption km/l · ${base.roundToInt()} km medidos"
        }
        else -> {
            // Until there is a km/l value, only the rounded distance is shown. For example, 23.6
            // km reads "Medindo… 24 de 50 km".
            val distance = base.roundToInt()
            "Medindo… $distance de 50 km"
        }
    }
    return FuelRow(type.label, value)
}

/** Preço do etanol em porcentagem do preço da gasolina, ou null sem os dois preços positivos. */
internal fun efficiencyPercent(ledger: FuelLedger): Int? {
    val gasolinePrice = ledger.gasolinePrice?.takeIf { p -> p > 0f } ?: return null
    val ethanolPrice = ledger.ethanolPrice?.takeIf { p -> p > 0f } ?: return null
    // Example: ethanol 3.50 and gasoline 5.00 give 70.0, which returns 70. Both prices are checked
    // to be positive above, so the division never divides by zero.
    val percent = ethanolPrice / gasolinePrice * 100
    return percent.roundToInt()
}

/** The fuel texts under the facade name the panels call (FuelPanelContent). */
object FuelDisplay {
    /** See the top-level [app.mibetor.ui.efficiencyPercent]. */
    fun efficiencyPercent(ledger: FuelLedger): Int? = app.mibetor.ui.efficiencyPercent(ledger)

    /** See [buildSummary]: one fuel's measured km/l (or the measuring progress). */
    fun readout(type: FuelType, ledger: FuelLedger, report: FuelReport): FuelRow = buildSummary(type, ledger, report)
}
