/*
 * Builds the overheat alert section from one OverheatWatch snapshot: a list of findings and a list
 * of profile rows are derived first, then drawn as a bold header, one tinted card per finding, and
 * one label/value row per profile entry. Both lists sit in remember keyed on the watch, so they
 * are recomputed only when a different watch value arrives. The learned temperature profile counts
 * as ready once it holds 240 samples, and until then the median-based checks and rows are skipped.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.CheckupFinding
import app.car.Severity2 as Severity
import app.theme.AppColors
import app.theme.AppFonts
import app.vehicle.AlertLevel
import app.vehicle.OverheatWatch

/**
 * Used for both the clip and the border, so the tinted fill and its outline share the same rounded
 * corners.
 */
private val cardShape = RoundedCornerShape(12.dp)

@Composable
internal fun OverheatAlertCard(watch: OverheatWatch) {
    // Picks at most one finding, in priority order: a WARNING alert first, then slow warm-up, then
    // normal temperature, otherwise nothing.
    val findings = remember(watch) {
        val profile = watch.profile
        val temp = watch.tempC
        if (watch.alert.level == AlertLevel.WARNING) {
            listOf(
                CheckupFinding(
                    Severity.BAD,
                    "Motor esquentando" + (temp?.let { " ($it °C)" } ?: ""),
                    "Pare em local seguro, desligue o motor e espere esfriar. Não abra o reservatório com o motor quente.",
                )
            )
        } else {
            // The learned profile counts once it holds 240 samples (5 s each, 20 min).
            val typical = if (profile.counts.values.sum() >= 240) profile.percentile(0.5) else null
            val startedAt = watch.runningSinceMs
            val lastReadingAt = watch.lastSampleMs
            val maxTemp = watch.maxSinceStartC
            // Slow warm-up needs a learned median, the engine running, at least 20 min between
            // start and last reading, at least 10 min of driving, and a peak more than 15 °C under
            // the median. With a median of 90, a peak of 74 qualifies, while a peak of 75 does
            // not.
            if (typical != null && startedAt != null && lastReadingAt != null && maxTemp != null &&
                watch.running && watch.drivingMs > 0L &&
                lastReadingAt - startedAt >= 1_200_000L && watch.drivingMs >= 600_000L &&
                maxTemp < typical - 15
            ) {
                listOf(
                    CheckupFinding(
                        Severity.WARN,
                        "Motor demorando para esquentar",
                        "Depois de bastante tempo rodando, a temperatura segue bem abaixo do normal deste carro. Pode ser a válvula termostática presa aberta: vale checar na oficina.",
                    )
                )
            } else if (temp != null && profile.counts.values.sum() >= 240 && temp >= 75) {
                // Reached only when the profile is learned and the current reading is at least 75
                // °C.
                listOf(
                    CheckupFinding(
                        Severity.GOOD,
                        "Temperatura normal",
                        "Dentro da faixa que o Vrum aprendeu para este carro.",
                    )
                )
            } else {
                // Still learning, no current reading, or a reading under 75 °C gives no card, so
                // only the header and rows show.
                emptyList()
            }
        }
    }
    val rows = remember(watch) {
        val profile = watch.profile
        val typical = if (profile.counts.values.sum() >= 240) profile.percentile(0.5) else null
        // Before the profile is learned, progress is shown as samples times 5 s, in whole minutes
        // and capped at 20. For example, 120 samples gives 600000 / 60000 = 10, shown as
        // "Aprendendo (10 de 20 min)".
        val normal = typical?.let { "$it °C" }
            ?: ("Aprendendo (" + minOf((profile.counts.values.sum() * 5000L / 60000L).toInt(), 20) + " de 20 min)")
        // The 95th percentile row is null until learned, and listOfNotNull then drops it.
        val usualMax = if (profile.counts.values.sum() >= 240) profile.percentile(0.95) else null
        listOfNotNull(
            ProfileRow("Normal deste carro", normal),
            usualMax?.let { ProfileRow("Máxima usual (trânsito)", "$it °C") },
            ProfileRow("Alerta de voz a partir de", "${watch.thresholdC()} °C"),
        )
    }

    Text(
        "ALERTA DE SUPERAQUECIMENTO",
        Modifier.padding(top = 6.dp),
        color = AppColors.SECTION,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.family,
    )
    for (f in findings) {
        // The card fill and border use this same tone colour at 10% and 55% alpha.
        val color = when (f.tone) {
            Severity.GOOD -> AppColors.GOOD
            Severity.WARN -> AppColors.WARN
            Severity.BAD  -> AppColors.BAD
            Severity.INFO -> AppColors.INFO
        }
        Column(
            Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(color.copy(alpha = 0.1f))
                .border(1.dp, color.copy(alpha = 0.55f), cardShape)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                f.title,
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.family,
            )
            Text(
                f.detail,
                color = AppColors.DIM,
                fontSize = 11.sp,
                fontFamily = AppFonts.family,
            )
        }
    }
    for (r in rows) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The label and value split the row width 1 : 1.2, and the value is right-aligned.
            Text(
                r.label,
                Modifier.weight(1f),
                color = AppColors.MUTED,
                fontSize = 11.sp,
                fontFamily = AppFonts.family,
            )
            Text(
                r.value,
                Modifier.weight(1.2f),
                color = AppColors.DIM,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.family,
                textAlign = TextAlign.End,
            )
        }
    }
}
