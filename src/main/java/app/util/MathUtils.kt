package app.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

object MathUtils {
    /**
     * A value that pulses around 1 by [depthPercent] percent every [periodMs]: back and forth when
     * [reverse] is set (1 - d .. 1 + d), else rising from 1 - d to 1 + d and starting over.
     */
    @Composable
    fun rememberPulse(periodMs: Int, reverse: Boolean, depthPercent: Int = 3): State<Float> {
        val depth = depthPercent / 100f
        return rememberInfiniteTransition(label = "pulse").animateFloat(
            initialValue = 1f - depth,
            targetValue = 1f + depth,
            animationSpec = infiniteRepeatable(
                tween(periodMs, easing = LinearEasing),
                if (reverse) RepeatMode.Reverse else RepeatMode.Restart
            ),
            label = "pulse"
        )
    }
}
