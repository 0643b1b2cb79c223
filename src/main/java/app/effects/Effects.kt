package app.effects

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A progress running 0 to 1 over [durationMs], then again from 0, or back to 0 when [reverse]. */
@Composable
fun rememberLoopingProgress(durationMs: Int, reverse: Boolean): State<Float> =
    rememberInfiniteTransition(label = "loop").animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(durationMs, easing = LinearEasing), if (reverse) RepeatMode.Reverse else RepeatMode.Restart),
        label = "loop"
    )

/**
 * Slow smoke over the theme background: soft puffs of [color] edged with [tint] drifting upwards;
 * they stand still unless [animate].
 */
@Composable
fun SmokeLayer(color: Color, tint: Color, modifier: Modifier, animate: Boolean) {
    val progress = if (animate) rememberLoopingProgress(14000, false) else null
    Canvas(modifier) {
        val p = progress?.value ?: 0f
        for (i in 0 until 6) {
            // Each puff rises one height per loop, a sixth of a loop behind the one before.
            val rise = (p + i / 6f) % 1f
            val center = Offset(size.width * (0.1f + 0.16f * i), size.height * (1.1f - rise))
            val radius = size.minDimension * (0.35f + 0.25f * rise)
            drawCircle(
                Brush.radialGradient(listOf(color.copy(alpha = 0.18f), tint.copy(alpha = 0.08f), Color.Transparent), center, radius),
                radius, center
            )
        }
    }
}
