/*
 * Draws the Pro upgrade call-to-action: a rounded gradient row with an unlock icon, a label, an
 * optional price and an optional pulsing glow behind it. The style values are shared on the
 * object, so the glow, the clip and the background use the same corner radius and accent color.
 * When glow is on, an infinite transition drives an alpha that the behind-draw lambda reads on
 * every frame.
 */
package app.dashboard

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.AppFonts

object ProCtaButtons {
    /**
     * With no start or end given, the gradient runs from the top-left to the bottom-right of the
     * area it fills.
     */
    val gradientBrush: Brush = Brush.linearGradient(
        colors = listOf(
            Color(0xFF46B5FD),
            Color(0xFF3F9DFB),
            Color(0xFF3C82F7)
        )
    )
    val accentColor = Color(0xFF3C82F7)
    val cornerRadius = 8.dp
    val buttonShape = RoundedCornerShape(cornerRadius)
    val iconPadding = 5.dp
    val buttonHeight = 48.dp

    @Composable
    fun ProCtaButton(
        glow: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        hidePrice: Boolean
    ) {
        // The transition exists only while glow is true, so toggling glow adds or removes these
        // composable calls; the alpha goes from 0.18 to 0.45 and back, taking 1400 ms each way.
        val glowAlpha = if (glow) {
            rememberInfiniteTransition(label = "proCtaGlow").animateFloat(
                initialValue = 0.18f,
                targetValue = 0.45f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1400, easing = androidx.compose.animation.core.LinearOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "proCtaGlowAlpha"
            )
        } else {
            null
        }

        // Keyed on the State object, so the lambda is rebuilt only when glow is switched; reading
        // glowAlpha.value inside the draw phase makes each animation frame redraw without
        // recomposing.
        val drawGlow = remember(glowAlpha) {
            val draw: DrawScope.() -> Unit = {
                if (glowAlpha != null) {
                    // Fills the modifier's full bounds with corners that match buttonShape, under
                    // the gradient background.
                    drawRoundRect(
                        color = accentColor.copy(alpha = glowAlpha.value),
                        cornerRadius = CornerRadius(cornerRadius.toPx())
                    )
                }
            }
            draw
        }

        // Remembered once, so the semantics modifier gets the same lambda on every recomposition;
        // it marks the row with the button role.
        val buttonSemantics = remember {
            val properties: SemanticsPropertyReceiver.() -> Unit = {
                role = Role.Button
            }
            properties
        }

        // drawBehind comes before clip, so the glow is not clipped to buttonShape, while clickable
        // comes after clip and background, so the touch feedback follows the rounded shape.
        Row(
            modifier = modifier
                .drawBehind(drawGlow)
                .clip(buttonShape)
                .background(gradientBrush)
                .clickable(role = Role.Button, onClick = onClick)
                .semantics(properties = buttonSemantics)
                .heightIn(min = buttonHeight)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so screen readers rely on the row's text.
            Icon(
                imageVector = Icons.Filled.LockOpen,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(7.dp))
            Text(
                text = "Liberar Pro",
                color = Color.White,
                fontSize = 12.5.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                fontFamily = AppFonts.primary,
                maxLines = 1
            )
            // hidePrice drops both the price and its spacer, so no gap is left after the label.
            if (!hidePrice) {
                Spacer(Modifier.width(7.dp))
                Text(
                    text = "R$ 39,90 vital\u00edcio",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                    fontFamily = AppFonts.primary,
                    maxLines = 1
                )
            }
        }
    }
}
