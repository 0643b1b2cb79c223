/*
 * Provides two Compose pieces drawn in the caller's tint and AppColors, neither holding state of
 * its own. StyledIconButton is a 48dp clickable box whose outline comes from ButtonStyle and whose
 * fill is a gradient scaled by fraction, or nearly solid when selected; it shows an icon,
 * optionally wrapped in BadgeImage, and an upper-cased label. SegmentBar is a full-width row of
 * equal segments lit in proportion to fraction.
 */
package app.ui3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.ButtonStyle
import app.theme.AppColors
import app.ui3.loadCachedImage as BadgeImage

/**
 * Line height given to labels that may wrap onto more than one line; single-line labels keep the
 * style's own.
 */
val DefaultTextSize = 12.sp

/** Style-aware icon button. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StyledIconButton(
    icon: ImageVector,
    label: String,
    tint: Color,
    buttonStyle: ButtonStyle,
    fraction: Float,
    selected: Boolean = false,
    badge: String? = null,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier,
    count: Int = 1
) {
    val shape = when (buttonStyle) {
        ButtonStyle.TRAPEZOID -> {
            // Top edge runs from 10% to 90% of the width while the bottom spans all of it, so a
            // 100px-wide button has its top corners at x=10 and x=90; the lambda captures nothing,
            // so one remembered instance serves every recomposition.
            val trapezoid = remember<Path.(Size, LayoutDirection) -> Unit> {
                { size, _ ->
                    moveTo(size.width * 0.1f, 0f)
                    lineTo(size.width * 0.9f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
            }
            GenericShape(trapezoid)
        }
        ButtonStyle.ROUNDED -> RoundedCornerShape(14.dp)
        ButtonStyle.GLASS -> RoundedCornerShape(12.dp)
    }
    // Selected buttons get a near-solid tint; otherwise the tint's alpha is fraction×0.35 clamped
    // to 0.15–0.7, so fraction 0.2 gives 0.07, raised to 0.15, and fraction 1 gives 0.35, fading
    // into the background at alpha fraction.
    val bg = if (selected)
        Brush.horizontalGradient(listOf(tint, tint.copy(alpha = 0.85f)))
    else
        Brush.horizontalGradient(
            listOf(
                tint.copy(alpha = (fraction * 0.35f).coerceIn(0.15f, 0.7f)),
                AppColors.background.copy(alpha = fraction)
            )
        )

    // Clip precedes background so the fill follows the shape; padding comes last so it insets only
    // the content while the clickable area covers the whole box.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .background(bg)
            .border(1.dp, if (selected) tint else tint.copy(alpha = 0.35f), shape)
            .combinedClickable(role = Role.Button, onLongClick = onLongClick, onClick = onClick)
            .semantics(properties = remember<SemanticsPropertyReceiver.() -> Unit>(label) {
                { contentDescription = label }
            })
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // With a badge, the icon is handed to BadgeImage as its trailing content lambda; a
            // null or blank badge shows the icon alone.
            if (!badge.isNullOrBlank()) {
                BadgeImage(badge, label, Modifier.size(22.dp).clip(RoundedCornerShape(6.dp))) {
                    Icon(icon, label, modifier = Modifier.size(18.dp),
                        tint = if (selected) AppColors.accent else AppColors.muted)
                }
            } else {
                Icon(icon, label, modifier = Modifier.size(18.dp),
                    tint = if (selected) AppColors.accent else AppColors.muted)
            }
            // count doubles as maxLines, so a count of zero or less hides the label, which also
            // keeps maxLines at least 1.
            if (label.isNotBlank() && count > 0) {
                Spacer(Modifier.width(7.dp))
                Text(
                    text = label.uppercase(),
                    color = if (selected) AppColors.accent else AppColors.muted,
                    textAlign = TextAlign.Center,
                    lineHeight = if (count > 1) DefaultTextSize else TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = count,
                    style = ButtonLabelStyle
                )
            }
        }
    }
}

@Composable
fun SegmentBar(fraction: Float, count: Int, tint: Color, modifier: Modifier = Modifier) {
    // Whole segments lit: fraction clamped to 0..1, times count, truncated; 0.9 with 10 segments
    // lights 9.
    val filled = (fraction.coerceIn(0f, 1f) * count).toInt()
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        repeat(count) { i ->
            val currentTint = when {
                // Lit segments from index (count×0.82) truncated onward take the highlight colour:
                // with 10 segments and 9 lit, index 8 is highlighted, 0–7 use tint and 9 stays
                // faint.
                i < filled && i >= (count * 0.82f).toInt() -> AppColors.highlight
                i < filled -> tint
                else -> Color.White.copy(alpha = 0.12f)
            }
            Box(
                Modifier
                    .weight(1f)
                    .height(6.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(currentTint)
            )
        }
    }
}
