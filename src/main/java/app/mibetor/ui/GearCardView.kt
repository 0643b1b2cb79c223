/*
 * Draws the gear readout: a caption, a square box with the formatted gear, a learning badge when
 * it applies, and the trend indicator for the shift hint. The whole column is merged into one
 * accessibility node. Its description comes from TelemetrySemantics with kind 0, not from the
 * visible texts.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.LearningGears
import app.car.TelemetrySnapshot
import app.mibetor.theme.AppColors
import app.mibetor.theme.AppFonts
import app.format.formatGearPosition

/** Cantos arredondados do visor da marcha. */
private val cardShape = RoundedCornerShape(14.dp)

@Composable
internal fun showGearCard(telemetry: TelemetrySnapshot, modifier: Modifier) {
    val number = formatGearPosition(telemetry)
    // Any value other than "--" counts as a known gear and switches the border to the accent color
    // and the digit to the normal text color.
    val colors = number != "--"
    // The true argument merges the children, so a screen reader announces the single gear
    // description instead of the caption and digit separately.
    Column(
        modifier = modifier.semantics(true, TelemetrySemantics(telemetry, 0)),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "MARCHA",
            color = AppColors.muted,
            fontSize = 10.sp,
            fontFamily = AppFonts.text,
            letterSpacing = 1.5.sp,
        )
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(cardShape)
                .background(Color.White.copy(alpha = 0.04f))
                .border(1.5.dp, if (colors) AppColors.accent else AppColors.outline, cardShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number,
                color = if (colors) AppColors.text else AppColors.muted,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display,
            )
        }
        // The badge appears only when a telemetry source exists and the gear is LearningGears.
        // Without a source nothing is added here, which matches the "undefined" accessibility
        // description.
        if (telemetry.hasSource()) {
            val gear = telemetry.gear
            if (gear == LearningGears)
                Text(
                    "APRENDENDO",
                    color = AppColors.warn,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.text,
                    letterSpacing = 1.sp,
                )
        }
        // Drawn whatever the gear state, with the snapshot's shiftHint and a plain Modifier.
        TrendIndicator(telemetry.shiftHint, Modifier)
    }
}
