/*
 * Builds the Compose screens for a car checkup: a two-card panel, with the status and controls on
 * the left and the full diagnostic report on the right. DiagnosticReport takes the CarCheckup held
 * in MibeTorUiState. It formats each value into a label/value CheckupRow for KeyValueList, or
 * passes fault lists to FaultSection, with SectionTitle headings between groups. Values the car
 * did not supply are shown as "O carro não informa" or left out. Colors.Ok and Colors.Warn mark
 * good and pending states throughout. The shared shapes keep the corner radius the same for every
 * card and finding box.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.CarCheckup
import app.car.CheckupFinding
import app.car.FaultCode
import app.car.SinceCleared

/**
 * Panels + leaf blocks for the diagnostic report. Renders [DiagnosticReport] — a plain-language
 * technical report (test results, conditions, confirmed/pending/permanent faults, freeze-frame data, identity).
 */
private val cardShape = RoundedCornerShape(18.dp)
/**
 * Used by StatusRow for both the clip and the border, so the tinted fill and the outline share the
 * same 12dp corners.
 */
private val smallCardShape = RoundedCornerShape(12.dp)

@Composable
fun CheckupPanel(state: MibeTorUiState, onRunCheckup: () -> Unit) {
    // The two cards split the width 1 : 1.2, so the report card gets about 55% of the space left
    // after the 14dp gap.
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        val checkup = state.checkup
        ReportCard(Modifier.weight(1f)) {
            // The left card's content comes from PanelContent and is run with this card's
            // ColumnScope as its receiver, so it lays out in the card's scrolling column.
            PanelContent(state.checkupStatus, state, onRunCheckup, 0).invoke(this, androidx.compose.runtime.currentComposer, 0)
        }
        ReportCard(Modifier.weight(1.2f)) {
            // While the checkup has no report yet, the right card stays an empty framed box.
            checkup.report?.let { DiagnosticReport(it) }
        }
    }
}

/**
 * The full diagnostic report: readiness monitors, driving conditions (since cleared),
 * confirmed/pending/permanent faults, the freeze-frame (condition when a confirmed fault
 * appeared), and identity. The permanent-fault and freeze-frame sections are rendered only
 * when their data is present.
 */
@Composable
fun ColumnScope.DiagnosticReport(checkup: CarCheckup) {
    // The readiness section is skipped entirely when the list is empty. Each monitor gets a dot
    // and a status word, both green when complete and warning-colored otherwise.
    if (checkup.monitors.isNotEmpty()) {
        SectionTitle("TESTES DA CENTRAL")
        checkup.monitors.forEach { m ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (m.complete) Colors.Ok else Colors.Warn)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    m.name,
                    modifier = Modifier.weight(1f),
                    color = Colors.Text,
                    fontSize = 11.sp,
                    fontFamily = AppFont,
                )
                Text(
                    if (m.complete) "Pronto" else "Não rodou",
                    color = if (m.complete) Colors.Ok else Colors.Warn,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFont,
                )
            }
        }
    }

    SectionTitle("DESDE QUE APAGARAM AS FALHAS")
    val sc: SinceCleared = checkup.sinceCleared
    // 0xFFFF is the largest value the car can report, so it means "at least that much"
    val dist = sc.distanceKm?.let {
        // For example, a reading of 65535 shows as "Mais de" plus the formatted 65535, and a
        // reading of 1200 shows as the formatted 1200 with " km".
        if (it == 0xFFFF) "Mais de ${BrazilCountFormat.formatCount(0xFFFF)} km" else "${BrazilCountFormat.formatCount(it)} km"
    } ?: "O carro não informa"
    val warm = sc.warmUps?.toString() ?: "O carro não informa"
    // Whole minutes are split into hours and the remainder: 125 gives "2 h 5 min", 120 gives "2
    // h", 45 gives "45 min", and 0 gives "0 min" because the h == 0 branch is checked first.
    val running = sc.minutes?.let { m -> val h = m / 60; val mm = m % 60
        when { h == 0 -> "$mm min"; mm == 0 -> "$h h"; else -> "$h h $mm min" }
    } ?: "O carro não informa"
    val withMil = checkup.distanceWithMilKm?.let { "${BrazilCountFormat.formatCount(it)} km" } ?: "O carro não informa"
    KeyValueList(listOf(
        CheckupRow("Distância", dist),
        CheckupRow("Partidas a frio", warm),
        CheckupRow("Motor ligado", running),
        CheckupRow("Rodado com a luz acesa", withMil),
    ))

    // Stored and pending faults always get a section, with null shown as a read failure.
    FaultSection("FALHAS CONFIRMADAS", checkup.stored)
    FaultSection("FALHAS PENDENTES", checkup.pending)
    // The permanent list is optional at the type level, so a null here hides the whole section
    // instead of showing "Não deu para ler".
    checkup.permanent?.let { FaultSection("FALHAS PERMANENTES", it) }

    checkup.freezeFrame?.let { ff ->
        SectionTitle(ff.code?.let { "QUANDO A FALHA $it APARECEU" } ?: "QUANDO A FALHA APARECEU")
        // listOfNotNull drops every reading the frame lacks, so a frame with no readings shows
        // only its heading. Both fuel-trim values always carry a sign and one decimal, so 2.5
        // shows as +2.5% and -3.0 as -3.0%. The decimal separator comes from
        // BrazilCountFormat.locale.
        KeyValueList(listOfNotNull(
            ff.rpm?.let { CheckupRow("Rotação", "${BrazilCountFormat.formatCount(it)} rpm") },
            ff.speedKmh?.let { CheckupRow("Velocidade", "$it km/h") },
            ff.coolantC?.let { CheckupRow("Temperatura do motor", "$it °C") },
            ff.loadPct?.let { CheckupRow("Carga do motor", "$it%") },
            ff.mapKpa?.let { CheckupRow("Pressão no coletor", "$it kPa") },
            ff.throttlePct?.let { CheckupRow("Acelerador", "$it%") },
            ff.shortTrimPct?.let { CheckupRow("Correção de mistura (curta)", "%+.1f%%".format(BrazilCountFormat.locale, it)) },
            ff.longTrimPct?.let { CheckupRow("Correção de mistura (longa)", "%+.1f%%".format(BrazilCountFormat.locale, it)) },
        ))
    }

    SectionTitle("IDENTIDADE")
    // The VIN row is always present. The manufacturer row joins whichever of manufacturer and
    // country exist with " · ". When both are null, the empty string becomes null and the row is
    // dropped.
    KeyValueList(listOfNotNull(
        CheckupRow("Chassi (VIN)", checkup.vin ?: "O carro não informa"),
        checkup.vinInfo?.let { info ->
            listOfNotNull(info.manufacturer, info.country).joinToString(" · ").ifEmpty { null }?.let { CheckupRow("Fabricante", it) }
        },
        checkup.vinInfo?.let { i -> i.modelYear?.let { CheckupRow("Ano-modelo (pelo VIN)", it.toString()) } },
        checkup.obdStandard?.let { CheckupRow("Padrão OBD", it) },
        checkup.odometerKm?.let { CheckupRow("Hodômetro da central", "${BrazilCountFormat.formatCount(it)} km") },
    ))
}

@Composable
private fun FaultSection(title: String, codes: List<FaultCode>?) {
    SectionTitle(title)
    // Null and empty are kept apart on purpose: null means the list could not be read and shows a
    // warning, while an empty list shows "Nenhuma" in the OK color.
    when {
        codes == null -> Text("Não deu para ler", color = Colors.Warn, fontSize = 11.sp, fontFamily = AppFont)
        codes.isEmpty() -> Text("Nenhuma", color = Colors.Ok, fontSize = 11.sp, fontFamily = AppFont)
        else -> codes.forEach { c ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    c.code,
                    color = Colors.Warn,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFont,
                )
                Text(
                    c.description,
                    modifier = Modifier.weight(1f),
                    color = Colors.Text,
                    fontSize = 11.sp,
                    fontFamily = AppFont,
                )
            }
        }
    }
}

@Composable
fun StatusRow(finding: CheckupFinding) {
    // The color is picked by the tone's declaration position, so reordering that enum's constants
    // changes which color each finding gets. Any position above 3 throws.
    val color = when (finding.tone.ordinal) {
        0 -> Colors.Ok
        1 -> Colors.Warn
        2 -> Colors.Error
        3 -> Colors.Accent
        else -> throw NoWhenBranchMatchedException()
    }

    // The tone color is reused at 10% alpha for the fill and 55% for the border, so the box
    // matches the title text's color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(smallCardShape)
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.55f), smallCardShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = finding.title,
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFont,
        )
        Text(
            text = finding.detail,
            color = Colors.Text,
            fontSize = 11.sp,
            fontFamily = AppFont,
        )
    }
}

@Composable
fun ReportCard(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifier order matters here. Clipping before background rounds the fill, and padding before
    // verticalScroll keeps the scrolled content inside the 14dp inset. fillMaxHeight makes both
    // cards in CheckupPanel the same height as the Row.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .clip(cardShape)
            .background(Colors.Card)
            .border(1.dp, Colors.Border, cardShape)
            .padding(14.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        content()
    }
}

@Composable
fun KeyValueList(rows: List<CheckupRow>) {
    // Labels take weight 1 and values weight 1.2, right-aligned, so long values wrap within their
    // own column instead of pushing the label aside.
    rows.forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = row.label,
                modifier = Modifier.weight(1f),
                color = Colors.Muted,
                fontSize = 11.sp,
                fontFamily = AppFont,
            )
            Text(
                text = row.value,
                modifier = Modifier.weight(1.2f),
                color = Colors.Text,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFont,
                textAlign = TextAlign.End,
            )
        }
    }
}

@Composable
fun RunCheckupButton(loading: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // The button is disabled while a run is in progress even if the adapter is connected, which
    // stops a second run from starting on top of the first.
    Button(
        onClick = onClick,
        enabled = enabled && !loading,
        colors = ButtonDefaults.buttonColors(Colors.Accent, Colors.OnAccent),
    ) {
        Text(if (loading) "Rodando..." else "Rodar diagnóstico")
    }

    // The hint depends only on enabled, not on loading, so it shows whenever no adapter is
    // available.
    if (!enabled) {
        Text(
            "Conecte o adaptador na aba ADAPTADOR (ou toque Simular).",
            color = Colors.Dim,
            fontSize = 11.sp,
            fontFamily = AppFont,
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    // The 4dp top padding adds to the parent column's spacing, which sets headings a little apart
    // from the previous group.
    Text(
        text,
        modifier = Modifier.padding(top = 4.dp),
        color = Colors.Muted,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFont,
        letterSpacing = 1.sp,
    )
}
