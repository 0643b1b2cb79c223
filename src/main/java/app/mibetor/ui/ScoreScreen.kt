/*
 * Renders an eco score card: a header with the overall score in large type, followed by either a
 * prompt when there is no overall score or one bar row per component plus bulleted tips. ScoreCard
 * hands each component to ScoreRow. Both take their colours from scoreColor, so the border, the
 * big number and each bar share one 80/60 threshold scale. FuelRow is a plain label-and-value
 * pair.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mibetor.ui.theme.AppColors
import app.mibetor.ui.theme.AppFonts
import app.vehicle.EcoComponent
import app.vehicle.EcoScore

@Composable
fun ScoreCard(score: EcoScore, isTrip: Boolean) {
    // A null overall means no score yet; it produces the neutral accent, the "--" placeholder and
    // the prompt text instead of rows.
    val overall = score.overall
    val accent = if (overall != null) scoreColor(overall) else AppColors.neutral
    // The card is clipped and bordered with the shared 14 dp rounded shape, and the border uses
    // the accent at 60% alpha.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardPadding)
            .background(Color.White.copy(alpha = 0.03f))
            .border(1.dp, accent.copy(alpha = 0.6f), cardPadding)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the titles take all the width left after the score number.
            Column(Modifier.weight(1f)) {
                Text(
                    "PONTUAÇÃO ECO",
                    color = AppColors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.body,
                    letterSpacing = 1.5.sp,
                )
                Text(
                    if (isTrip) "Desta viagem" else "Da última viagem ou desde que o Vrum abriu",
                    color = AppColors.textSecondary,
                    fontSize = 11.sp,
                    fontFamily = AppFonts.body,
                )
            }

            // The content description repeats the shown text, so a screen reader announces the
            // score or the placeholder.
            Text(
                text = overall?.toString() ?: "--",
                modifier = Modifier.semantics { contentDescription = overall?.toString() ?: "--" },
                color = overall?.let { scoreColor(it) } ?: AppColors.textSecondary,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.display,
            )
        }

        if (overall == null) {
            Text(
                "Dirija pelo menos um minuto com o adaptador ligado para calcular.",
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = AppFonts.body,
            )
        } else {
            // Components render in list order, then each tip follows as one bullet line.
            score.components.forEach { ScoreRow(it as EcoComponent) }
            score.tips.forEach { tip ->
                Text("• $tip", color = AppColors.textPrimary, fontSize = 12.sp, fontFamily = AppFonts.body)
            }
        }
    }
}

@Composable
fun ScoreRow(component: EcoComponent) {
    // mergeDescendants turns the label, score and detail into one accessibility node that is read
    // together.
    Column(
        Modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The fixed 110 dp label width, together with the 36 dp score width, keeps the bars
            // aligned across rows.
            Text(
                component.kind.label,
                Modifier.width(110.dp),
                color = AppColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.body,
            )
            // The track takes the remaining width, and the inner fill covers score / 100 of it, so
            // a score of 75 fills three quarters.
            Box(
                Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)).background(AppColors.neutral),
            ) {
                Box(
                    Modifier.fillMaxWidth(component.score / 100f).height(6.dp)
                        .background(scoreColor(component.score)),
                )
            }
            Text(
                component.score.toString(),
                Modifier.width(36.dp).padding(start = 8.dp),
                color = scoreColor(component.score),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.body,
            )
        }
        Text(component.detail, color = AppColors.textSecondary, fontSize = 11.sp, fontFamily = AppFonts.body)
    }
}

/**
 * Maps a score to a colour: 80 and above is good, 60 to 79 is fair, and anything lower is poor, so
 * 79 gives fair; values outside 0–100 fall into the same branches.
 */
fun scoreColor(i: Int): Color = when {
    i >= 80 -> AppColors.good
    i >= 60 -> AppColors.fair
    else -> AppColors.poor
}

/**
 * Pairs a label with its value, both held as text.
 */
data class FuelRow(val label: String, val value: String)
