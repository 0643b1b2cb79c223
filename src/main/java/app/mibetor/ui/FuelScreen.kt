/*
 * Builds the fuel comparison screen. It takes the fuel ledger from the UI state and derives a
 * FuelReport: measured km per litre, cost per km, which fuel is cheaper and the break-even
 * percentage. It then turns that report and the pump-price ratio into a FuelVerdict. Both are
 * remembered, so they are recomputed only when the ledger changes, or for the verdict when the
 * report changes. The screen is a row of two PageLayout cards, and ResultCard, DetailList and
 * PriceSlider render a verdict, label/value rows and a labelled price field.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.Severity2 as Severity
import app.ui.compose2.DashboardColors
import app.ui.compose2.DashboardFonts
import app.vehicle.FuelMath
import app.vehicle.FuelReport
import app.vehicle.FuelType

/**
 * Each shape is used for both the clip and the border of its box, so the fill and the outline
 * follow the same rounded corners.
 */
private val cardShape = RoundedCornerShape(18.dp)
private val verdictShape = RoundedCornerShape(12.dp)

/** Cartão com borda arredondada e conteúdo rolável. */
@Composable
fun PageLayout(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first so a weight set by a parent Row applies. Clip precedes
    // background so the fill is rounded, and padding precedes verticalScroll so the 14 dp inset
    // stays fixed while the content scrolls inside it.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(DashboardColors.cardBackground)
                .border(1.dp, DashboardColors.cardBorder, cardShape)
                .padding(14.dp)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        content()
    }
}

@Composable
fun DetailList(rows: List<FuelRow>) {
    // One row per entry, in list order, and an empty list draws nothing. The label has weight 1
    // and the value 1.3, so the label takes 1/2.3 (about 43%) of the width left after the 10 dp
    // gap, and the value is right-aligned.
    rows.forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                row.label,
                modifier = Modifier.weight(1f),
                color = DashboardColors.textMuted,
                fontSize = 11.sp,
                fontFamily = DashboardFonts.body,
            )
            Text(
                row.value,
                modifier = Modifier.weight(1.3f),
                color = DashboardColors.textPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = DashboardFonts.body,
                textAlign = TextAlign.End,
            )
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Section heading in muted colour with wider letter spacing; the 4 dp top padding adds space
    // above it on top of any spacing from the parent.
    Text(
        text = text,
        color = DashboardColors.textMuted,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = DashboardFonts.body,
        letterSpacing = 1.sp,
        modifier = Modifier.padding(top = 4.dp),
    )
}

@Composable
fun FuelResultScreen(state: MibeTorUiState, onSetFuelPrices: (Float?, Float?) -> Unit) {
    val ledger = state.fuelLedger
    // Keyed on the ledger, so the report is rebuilt only when a different ledger arrives, not on
    // every recomposition.
    val report = remember(ledger) {
        // O consumo medido só conta com pelo menos 50 km rodados no combustível.
        val gasolineKmL = ledger.gasoline.takeIf { it.km >= 50.0 }?.kmPerLiter()
        val ethanolKmL = ledger.ethanol.takeIf { it.km >= 50.0 }?.kmPerLiter()
        val gasolineCostPerKm = FuelMath.costPerKm(ledger.gasolinePrice, gasolineKmL)
        val ethanolCostPerKm = FuelMath.costPerKm(ledger.ethanolPrice, ethanolKmL)
        // Equal costs, or a missing cost on either side, leave no cheaper fuel, and that in turn
        // leaves savingsPercent null below.
        val cheaper =
            if (gasolineCostPerKm != null && ethanolCostPerKm != null && gasolineCostPerKm != ethanolCostPerKm) {
                if (ethanolCostPerKm < gasolineCostPerKm) FuelType.ETANOL else FuelType.GASOLINA
            } else {
                null
            }
        // Saving of the cheaper fuel relative to the dearer one, truncated by toInt: costs of 0.25
        // and 0.50 per km give (1 - 0.25/0.50) * 100 = 50.
        val savingsPercent =
            if (cheaper != null && gasolineCostPerKm != null && ethanolCostPerKm != null) {
                val (low, high) =
                    if (ethanolCostPerKm < gasolineCostPerKm) {
                        ethanolCostPerKm to gasolineCostPerKm
                    } else {
                        gasolineCostPerKm to ethanolCostPerKm
                    }
                ((1 - low / high) * 100).toInt()
            } else {
                null
            }
        // Ethanol efficiency as a percentage of gasoline efficiency, truncated: 9 km/L on ethanol
        // and 12 km/L on gasoline give 75, the price ratio below which ethanol pays off in this
        // car.
        val breakEvenPercent =
            if (gasolineKmL != null && ethanolKmL != null) (ethanolKmL / gasolineKmL * 100).toInt() else null
        FuelReport(
            gasolineKmL = gasolineKmL,
            ethanolKmL = ethanolKmL,
            gasolineKm = ledger.gasoline.km,
            ethanolKm = ledger.ethanol.km,
            breakEvenPct = breakEvenPercent,
            gasolineCostPerKm = gasolineCostPerKm,
            ethanolCostPerKm = ethanolCostPerKm,
            cheaper = cheaper,
            savingPct = savingsPercent,
        )
    }
    // Branches are checked in order: a measured winner with a break-even, then a break-even
    // without a winner, then only the pump-price ratio, and otherwise the still-measuring message.
    // Only the first branch uses Severity.GOOD.
    val verdict = remember(ledger, report) {
        val ratio = FuelText.priceRatioPercent(ledger)
        val breakEven = report.breakEvenPct
        val cheaper = report.cheaper
        if (cheaper != null && breakEven != null) {
            val name = cheaper.label
            // A missing savingPct is written as 0 in the detail text, and the fuel name is
            // lowercased with FuelText.locale.
            FuelVerdict(
                title = name + " compensa neste carro",
                detail = "Pelo consumo medido, o km com " + name.lowercase(FuelText.locale) + " sai " +
                    (report.savingPct ?: 0) + "% mais barato. Aqui o etanol vale a pena abaixo de " +
                    breakEven + "% do preço da gasolina (a regra diz 70%); hoje está em " + ratio + "%.",
                tone = Severity.GOOD,
            )
        } else if (breakEven != null) {
            FuelVerdict(
                title = "Este carro: etanol compensa abaixo de " + breakEven + "%",
                detail = "Digite os preços da bomba para saber qual abastecer hoje.",
                tone = Severity.INFO,
            )
        } else if (ratio != null) {
            // Generic 70% rule: a ratio of 68 picks ethanol, while 70 or above picks gasoline.
            FuelVerdict(
                title = if (ratio < 70) "Etanol compensa pela regra dos 70%" else "Gasolina compensa pela regra dos 70%",
                detail = "O etanol está a " + ratio + "% do preço da gasolina. Rode 50 km com cada " +
                    "combustível e o Vrum troca a regra pelo consumo real do seu carro.",
                tone = Severity.INFO,
            )
        } else {
            FuelVerdict(
                title = "Medindo o seu carro",
                detail = "Dirija com o adaptador conectado: o Vrum soma km e litros de cada " +
                    "combustível. Com os preços da bomba, ele diz qual compensa.",
                tone = Severity.INFO,
            )
        }
    }

    // Two cards side by side with weights 1 and 1.1, so the left card gets about 48% of the width
    // left after the 14 dp gap.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        PageLayout(Modifier.weight(1f)) {
            // The composable returned by FuelPanelContent receives the verdict, ledger, state and
            // price callback, and is invoked in this column scope with the current composer.
            FuelPanelContent(verdict, ledger, state, onSetFuelPrices as (Float, Float) -> Unit).invoke(this, currentComposer, 0)
        }
        PageLayout(Modifier.weight(1.1f)) {
            // The right card receives the ledger, the computed report and the state.
            PanelContent(ledger, report, state).invoke(this, currentComposer, 0)
        }
    }
}

@Composable
fun PriceSlider(label: String, value: Float?, weight: Float, onChange: (Float) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = DashboardColors.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = DashboardFonts.body,
        )
        // A null price is shown as 0f, and weight is passed through as the field's suggestedPrice.
        FuelPriceField(price = value ?: 0f, enabled = true, suggestedPrice = weight, onUpdate = onChange)
    }
}

@Composable
fun ResultCard(verdict: FuelVerdict) {
    // Only GOOD gets the good colour; every other severity uses the info colour.
    val tone = if (verdict.tone == Severity.GOOD) DashboardColors.good else DashboardColors.info
    // The tone is reused at 10% alpha for the fill and 55% for the border, while the title uses it
    // at full strength.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(verdictShape)
                .background(tone.copy(alpha = 0.1f))
                .border(1.dp, tone.copy(alpha = 0.55f), verdictShape)
                .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            verdict.title,
            color = tone,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = DashboardFonts.body,
        )
        Text(
            verdict.detail,
            color = DashboardColors.textPrimary,
            fontSize = 11.sp,
            fontFamily = DashboardFonts.body,
        )
    }
}
