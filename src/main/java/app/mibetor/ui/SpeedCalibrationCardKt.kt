/*
 * Renders a card that compares the speedometer with GPS, based on a SpeedCalibrationState. The
 * report is first reduced to a SpeedCalibrationText holding the headline, the detail and the
 * apply-button state. The card then lays these out and highlights its border and headline once the
 * report is ready. onApply is reachable only through the button, which appears only when a label
 * exists.
 */
@file:JvmName("SpeedCalibrationCardKt")

package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.formatKm
import app.theme.AppFonts
import app.theme.Palette
import app.vehicle.CalibrationReport
import app.vehicle.GpsStatus
import app.vehicle.SpeedCalibrationState
import kotlin.math.min

/**
 * Shared so that the clip and the border draw the same rounded corners.
 */
val CardShape = RoundedCornerShape(12.dp)

/** Cartão que compara o velocímetro com o GPS e oferece aplicar a calibração sugerida. */
@Composable
fun SpeedCalibrationCard(
    state: SpeedCalibrationState,
    currentPct: Int,
    onApply: () -> Unit,
    modifier: Modifier = Modifier
) {
    val report: CalibrationReport = state.report
    val suggested = report.suggestedPct
    val ready = report.isReady
    val km = report.km
    val r = report.ratio

    // Branch order matters: a ready report with both a suggestion and a ratio wins over any GPS
    // status. Otherwise the checks run as NO_GPS, then an idle GPS with no samples, then the
    // progress message. The progress message caps the driven distance at 5.0, so 7.2 km shows 5.0.
    val (headline, detail, canApply, applyLabel) = when {
        ready && suggested != null && r != null -> {
            // Ratios under 0.5 in either direction count as correct. Otherwise the sign picks more
            // or less, and the absolute value is printed to one decimal, so r = -2.34 gives "2.3"
            // with "a menos".
            val headline = if (Math.abs(r) < 0.5f) {
                "Seu velocímetro está certo"
            } else {
                val tem = r > 0
                val pct = String.format(numberLocale, "%.1f", if (tem) r else -r)
                "Seu velocímetro marca $pct% ${if (tem) "a mais" else "a menos"}"
            }
            // When the suggestion equals currentPct, the button shows as applied and is disabled.
            // If both are 0, there is no button at all.
            val already = suggested == currentPct
            SpeedCalibrationText(
                headline = headline,
                detail = "Medido com o GPS em ${formatKm(km)} km de estrada",
                canApply = !already,
                applyLabel = if (already && suggested == 0) null
                else if (already) "Calibração aplicada (${signed(suggested)}%)"
                else "Aplicar calibração (${signed(suggested)}%)"
            )
        }
        state.gps == GpsStatus.NO_GPS -> SpeedCalibrationText(
            headline = "Comparando com o GPS…",
            detail = "Autorize a localização para comparar o velocímetro com o GPS",
            canApply = false,
            applyLabel = null
        )
        state.gps == GpsStatus.IDLE && report.samples == 0 -> SpeedCalibrationText(
            headline = "Comparando com o GPS…",
            detail = "Conecte o adaptador e dirija na estrada: o Vrum compara com o GPS",
            canApply = false,
            applyLabel = null
        )
        else -> SpeedCalibrationText(
            headline = "Comparando com o GPS…",
            detail = "Dirija em linha reta entre 40 e 120 km/h: " +
                    String.format(numberLocale, "%.1f", min(km, 5.0)) +
                    " de ${formatKm(5.0)} km",
            canApply = false,
            applyLabel = null
        )
    }

    // The background is clipped by CardShape, so a plain rectangle is enough there. The border
    // uses the accent only when the report is ready.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(Palette.Surface, RectangleShape)
            .border(1.dp, if (ready) Palette.Accent.copy(alpha = 0.6f) else Palette.Outline, CardShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = "VELOCÍMETRO × GPS",
            color = Palette.TextMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.main,
            letterSpacing = 1.sp
        )
        Text(
            text = headline,
            color = if (ready) Palette.TextPrimary else Palette.TextMuted,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.main
        )
        Text(
            text = detail,
            color = Palette.TextMuted,
            fontSize = 11.sp,
            fontFamily = AppFonts.main
        )
        // A null label removes the button, while a label with canApply false shows it disabled.
        applyLabel?.let {
            TextButton(
                onClick = onApply,
                enabled = canApply,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Palette.Accent,
                    disabledContentColor = Palette.Disabled
                )
            ) {
                Text(text = it)
            }
        }
    }
}

/**
 * Adds a plus sign only to positive values; negatives keep their own minus and zero stays bare, so
 * 3 gives "+3" and -2 gives "-2".
 */
private fun signed(v: Int): String = if (v > 0) "+$v" else "$v"
