/*
 * Turns a BatteryState into the Battery tab. batteryFindings grades four things into colored
 * CheckupFinding cards: the rest voltage, the last start's crank dip, the trend across starts and
 * the running charge. batteryRows lists the raw measurements as label/value rows. BatteryContent
 * builds both lists once per distinct battery value and draws the cards above the rows. All three
 * read battery.history.starts and battery.watch, so a shared rule such as the 20-reading minimum
 * for the running average must change in both places to keep cards and rows consistent.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.CheckupFinding
import app.car.Severity2
import app.mibetor.ui.theme.AppColors
import app.mibetor.ui.theme.AppFonts
import app.vehicle.BatteryState
import app.vehicle.BatteryVoltage

/**
 * Used by both clip and border so the card's fill and outline share the same rounded corners.
 */
private val cardShape = RoundedCornerShape(12.dp)

// Aba Bateria: os achados do diagnóstico e uma tabela com as medições
// (repouso, última partida, carga do alternador).

@Composable
fun BatteryContent(battery: BatteryState) {
    // Keyed on battery, so both lists are rebuilt only when a BatteryState unequal to the previous
    // one arrives, not on every recomposition.
    val findings = remember(battery) { batteryFindings(battery) }
    val rows = remember(battery) { batteryRows(battery) }
    // There is no container of its own: the header, cards and rows are emitted straight into the
    // caller's layout, so they stack only if the caller places this inside a Column or similar.
    Text(
        "SAÚDE DA BATERIA",
        modifier = Modifier.padding(top = 6.dp),
        color = AppColors.sectionColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.family,
    )
    // Each finding becomes one card tinted by its tone. The when below has no else, so adding a
    // Severity2 value stops this from compiling until it is given a color.
    findings.forEach { finding ->
        val tone = when (finding.tone) {
            Severity2.GOOD -> AppColors.goodColor
            Severity2.INFO -> AppColors.infoColor
            Severity2.WARN -> AppColors.warnColor
            Severity2.BAD -> AppColors.badColor
        }
        // clip comes before background so the 10% tint is cut to the rounded shape. The border
        // uses the same tone at 55% alpha, and padding comes last so the text sits inside the
        // border.
        Column(
            Modifier.fillMaxWidth()
                .clip(cardShape)
                .background(tone.copy(alpha = 0.1f))
                .border(1.dp, tone.copy(alpha = 0.55f), cardShape)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                finding.title,
                color = tone,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.family,
            )
            Text(finding.detail, color = AppColors.detailColor, fontSize = 11.sp, fontFamily = AppFonts.family)
        }
    }
    rows.forEach { row ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The label has weight 1 and the value 1.2, so after the 10 dp gap the right-aligned
            // value column takes 1.2/2.2 of the row, about 55%.
            Text(
                row.label,
                modifier = Modifier.weight(1f),
                color = AppColors.labelColor,
                fontSize = 11.sp,
                fontFamily = AppFonts.family,
            )
            Text(
                row.value,
                modifier = Modifier.weight(1.2f),
                color = AppColors.detailColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.family,
                textAlign = TextAlign.End,
            )
        }
    }
}

// Os achados da aba Bateria: repouso, última partida, tendência das partidas e
// carga do alternador, cada um só quando há medição para julgar.

internal fun batteryFindings(battery: BatteryState): List<CheckupFinding> {
    val history = battery.history
    val watch = battery.watch
    // listOfNotNull drops every check that returns null, so a check without data simply produces
    // no card. The argument order is the card order.
    val findings = listOfNotNull(
        // 1) Estado da bateria em repouso (com o carro desligado)
        watch.restVolts?.let { rest ->
            if (!BatteryVoltage.isBatteryLow(watch)) {
                // Taken when isBatteryLow(watch) is false: the rest reading is shown as INFO with
                // no percentage, and the wording depends only on whether parkedMs is known.
                CheckupFinding(
                    Severity2.INFO,
                    "Bateria em repouso: ${BatteryVoltage.formatVolts(rest)}",
                    (if (watch.parkedMs != null) "O carro rodou há pouco" else "Não sei há quanto tempo o carro está parado") +
                        ", e logo depois de rodar a leitura vem alta. A carga real aparece depois de umas 2 horas parado.",
                )
            } else {
                val pct = BatteryVoltage.percentForVoltage(rest)
                // Bands by example: 80 gives GOOD, 60 gives INFO, 30 gives WARN and 20 gives BAD.
                // WARN and BAD share the "descarregada" title below and differ only in color.
                val tone = when {
                    pct >= 75 -> Severity2.GOOD
                    pct >= 50 -> Severity2.INFO
                    pct >= 25 -> Severity2.WARN
                    else -> Severity2.BAD
                }
                val title = when (tone) {
                    Severity2.GOOD -> "Bateria carregada (~$pct%)"
                    Severity2.INFO -> "Bateria com meia carga (~$pct%)"
                    else -> "Bateria descarregada (~$pct%)"
                }
                // A null parkedMs leaves the suffix empty. For example, 172_800_000 ms gives h =
                // 48 and "2 dias", 7_200_000 ms gives "2 h", and 1_800_000 ms gives h = 0 and "30
                // min".
                val parked = watch.parkedMs?.let { ms ->
                    val h = ms / 3_600_000
                    val when_ = when { h >= 48 -> "${h / 24} dias"; h >= 1 -> "$h h"; else -> "${ms / 60_000} min" }
                    ", parado há $when_"
                }.orEmpty()
                CheckupFinding(
                    tone, title,
                    "${BatteryVoltage.formatVolts(rest)} com o carro desligado$parked. " +
                        when (tone) {
                            // GOOD and INFO get the full-charge reference; WARN and BAD get the
                            // charging and current-leak advice.
                            Severity2.GOOD, Severity2.INFO -> "Uma bateria cheia marca cerca de 12,6 V."
                            else -> "Rode mais tempo ou use um carregador; " +
                                "se descarregar de novo, teste a bateria e a fuga de corrente com o carro desligado."
                        },
                )
            }
        },
        // 2) A última partida
        history.starts.lastOrNull()?.let { start ->
            start.crankMinVolts?.let { min ->
                when {
                    // Poucas leituras durante a partida: o mínimo real pode ter sido mais baixo.
                    min >= 9.6f && start.crankSamples < 3 -> CheckupFinding(
                        Severity2.INFO, "Partida: caiu pelo menos até ${BatteryVoltage.formatVolts(min)}",
                        "O adaptador leu a tensão só ${start.crankSamples}" +
                            " vez(es) durante a partida; o ponto mais baixo pode ter passado entre as leituras.",
                    )

                    // The few-samples branch is tested first, so a 10.3 V minimum read only twice
                    // is reported as INFO "at least", never as a strong start. From here on,
                    // readings of 9.6 V or more come from at least 3 samples. A last start with a
                    // null crankMinVolts yields no card at all.
                    min >= 10.0f -> CheckupFinding(
                        Severity2.GOOD, "Partida forte",
                        "Na última partida a tensão caiu só até ${BatteryVoltage.formatVolts(min)}.",
                    )

                    min >= 9.6f -> CheckupFinding(
                        Severity2.INFO, "Partida no limite",
                        "Na última partida a tensão caiu até ${BatteryVoltage.formatVolts(min)}. " +
                            "Abaixo de 9,6 V a bateria já é considerada fraca.",
                    )

                    // Bands are: 10.0 V and up GOOD, 9.6 to 10.0 INFO, 8.5 to 9.6 WARN, and below
                    // 8.5 BAD. Readings below 9.6 V are graded here even when few samples were
                    // taken.
                    min >= 8.5f -> CheckupFinding(
                        Severity2.WARN, "Partida fraca",
                        "Na última partida a tensão caiu até ${BatteryVoltage.formatVolts(min)}. " +
                            "Vale testar a bateria e os cabos (bornes oxidados também derrubam a tensão).",
                    )

                    else -> CheckupFinding(
                        Severity2.BAD, "Bateria no fim",
                        "Na última partida a tensão caiu até ${BatteryVoltage.formatVolts(min)}. Ela pode não dar a partida " +
                            "na próxima manhã fria.",
                    )
                }
            }
        },
        // 3) Tendência das partidas: a queda aumentou = bateria enfraquecendo.
        run {
            // Only starts that recorded a crank minimum count. At least 6 are needed so the first
            // 3 and last 3 never overlap; with 8, the middle 2 are ignored.
            val samples = history.starts.mapNotNull { it.crankMinVolts }
            if (samples.size >= 6) {
                val older = samples.take(3).average()
                val recent = samples.takeLast(3).average()
                // Warns when the recent average is at least 0.4 V below the older one. Older 10.5,
                // 10.4 and 10.6 (average 10.5) against recent 10.0, 10.1 and 9.9 (average 10.0)
                // give 0.5 and a WARN. A rise never warns.
                if (older - recent >= 0.4f) {
                    CheckupFinding(
                        Severity2.WARN, "A partida está enfraquecendo",
                        "Nas últimas 3 partidas a tensão caiu até ${BatteryVoltage.formatVolts(recent.toFloat())} em média, " +
                            "contra ${BatteryVoltage.formatVolts(older.toFloat())} antes. Frio também derruba, " +
                            "mas é bom testar a bateria.",
                    )
                } else null
            } else null
        },
        // 4) Carga do alternador rodando
        run {
            // Média só com pelo menos 20 leituras com o motor ligado
            val avg = if (watch.chargeCount >= 20) (watch.chargeSum / watch.chargeCount).toFloat() else null
            if (avg != null) {
                // Falls back to the average when no maximum was recorded; it is shown only in the
                // overcharge title.
                val peak = watch.chargeMax ?: avg
                // Carga abaixo de 12,8 V só vira alerta quando a bateria em repouso
                // está abaixo de 50% ou a última partida caiu abaixo de 9,6 V.
                val estimatingAlternator = run {
                    // True when the battery is flagged low with a rest charge under 50%, or the
                    // last start dipped below 9.6 V. It is the only gate on the WARN branch below.
                    val rest = watch.restVolts
                    (BatteryVoltage.isBatteryLow(watch) && rest != null && BatteryVoltage.percentForVoltage(rest) < 50) ||
                        battery.history.starts.lastOrNull()?.crankMinVolts?.let { it < 9.6f } == true
                }
                when {
                    // Checked first, so five or more overcharge readings give BAD whatever the
                    // average is.
                    watch.overchargeCount >= 5 -> CheckupFinding(
                        Severity2.BAD,
                        "Tensão alta demais: ${BatteryVoltage.formatVolts(peak)}",
                        "Várias leituras acima de ${BatteryVoltage.formatVolts(15.0f)} com o motor " +
                            "ligado: o regulador do alternador pode estar com defeito, o que estraga a bateria " +
                            "e a parte elétrica.",
                    )

                    avg < 12.8f && estimatingAlternator -> CheckupFinding(
                        Severity2.WARN,
                        "Alternador carregando pouco: ${BatteryVoltage.formatVolts(avg)}",
                        "Com o motor ligado o normal é 13,5 a 14,7 V. Carros com carga inteligente baixam a " +
                            "tensão quando a bateria está cheia, mas abaixo de 12,8 V a bateria está se " +
                            "descarregando.",
                    )

                    // An average under 12.8 V without estimatingAlternator falls through to this
                    // INFO. For example, 12.5 V with a healthy rest reading and start is INFO
                    // here, but the same 12.5 V after a 9.2 V crank is the WARN above. Averages of
                    // 13.2 V and up reach GOOD.
                    avg < 13.2f -> CheckupFinding(
                        Severity2.INFO,
                        "Carga baixa: ${BatteryVoltage.formatVolts(avg)}",
                        "Normal em carros com carga inteligente (bateria cheia). " +
                            "Num carro sem esse sistema, verifique a correia e o alternador.",
                    )

                    else -> CheckupFinding(
                        Severity2.GOOD,
                        "Alternador carregando: ${BatteryVoltage.formatVolts(avg)}",
                        "Média com o motor ligado, dentro do normal (13,2 a 14,8 V).",
                    )
                }
            } else null
        },
    )
    // Only when all four checks returned null does the tab show this single "still measuring"
    // card, so the card list is never empty.
    return findings.ifEmpty {
        listOf(
            CheckupFinding(
                Severity2.INFO, "Ainda medindo a bateria",
                "Conecte o adaptador antes de dar a partida: o Vrum mede a bateria em repouso, " +
                    "a queda na partida e a carga do alternador.",
            )
        )
    }
}

/**
 * Builds the measurement table in fixed order: rest, last start, running average, the optional
 * maximum, then the count of starts. That gives four rows always, and five when chargeMax is
 * known.
 */
internal fun batteryRows(battery: BatteryState): List<CheckupRow> {
    val history = battery.history
    val watch = battery.watch
    val last = history.starts.lastOrNull()
    val lastMin = last?.crankMinVolts
    return buildList {
        add(
            CheckupRow(
                "Em repouso",
                watch.restVolts?.let {
                    // The percentage is appended only when isBatteryLow(watch) is true, the same
                    // condition under which batteryFindings grades the rest reading by percentage.
                    if (BatteryVoltage.isBatteryLow(watch)) "${VoltFormat.formatVolts(it)} (~${BatteryVoltage.percentForVoltage(it)}%)"
                    else VoltFormat.formatVolts(it)
                } ?: "Conecte antes da partida",
            )
        )
        add(
            CheckupRow(
                "Na última partida",
                when {
                    last == null -> "Nenhuma partida medida"
                    // A recorded start whose crank minimum is null is told apart from having no
                    // start at all.
                    lastMin == null -> "Rápida demais para medir"
                    else -> "Caiu até ${VoltFormat.formatVolts(lastMin)}"
                },
            )
        )
        // Uses the same 20-reading minimum as the findings' average, so this row shows "Medindo…"
        // exactly while no charge card is shown.
        add(
            CheckupRow(
                "Motor ligado (média)",
                (if (watch.chargeCount >= 20) (watch.chargeSum / watch.chargeCount).toFloat() else null)
                    ?.let(VoltFormat::formatVolts) ?: "Medindo…",
            )
        )
        watch.chargeMax?.let {
            add(CheckupRow("Motor ligado (máxima)", VoltFormat.formatVolts(it)))
        }
        // Counts every recorded start, including those without a crank minimum, so it can exceed
        // the samples used for the trend.
        add(CheckupRow("Partidas registradas", history.starts.size.toString()))
    }
}
