/*
 * Animates a gauge frame by frame, easing its speed toward the integer rate and advancing angle,
 * blur and distance from that speed. The loop runs only while the rate or the speed is above zero,
 * and it ends once both reach zero.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import app.car.GaugeState
import kotlin.math.exp
import kotlin.math.min

internal class GaugeAnimator(
    private val valueState: MutableState<GaugeState>,
    private val rateState: MutableState<Int>,
) {
    suspend fun run() {
        if (!hasMotion()) return
        // Two frame timestamps are needed before the first step, because each step uses the time
        // between them.
        var lastFrame = nextFrame()
        if (!hasMotion()) return
        var frame = nextFrame()
        while (true) {
            val current = valueState.value
            val target = rateState.value.toFloat()
            val dtNanos = frame - lastFrame
            val next = if (dtNanos > 0L) {
                val dt = min(dtNanos / 1_000_000_000f, 0.1f)
                val t = target.coerceAtLeast(0f)
                val interval = 0.4f
                // Exponential easing with a 0.4 s time constant, with steps capped at 0.1 s. At 16
                // ms, alpha is about 0.039, so easing from 0 toward 100 gives about 3.9.
                val alpha = 1f - exp(-dt / interval)
                var speed = current.speed + (t - current.speed) * alpha
                // Snap small residual speeds to rest once the target is zero
                if (t == 0f && speed < 0.3f) {
                    speed = 0f
                }
                val veloc = (current.speed + speed) / 2f
                // The average of the old and new speed drives rotation. A single frame turns at
                // most 15 degrees, and blur appears only past 10.
                val angularDelta = veloc.coerceAtLeast(0f) / 3.6f / 0.315f * 57.29578f * dt
                GaugeState(
                    speed = speed,
                    angle = (current.angle + min(angularDelta, 15f)) % 360f,
                    blur = (angularDelta - 10f).coerceIn(0f, 40f),
                    distance = current.distance + veloc / 3.6f * dt,
                )
            } else {
                current
            }
            valueState.value = next
            lastFrame = frame
            if (!hasMotion()) break
            frame = nextFrame()
        }
    }

    private fun hasMotion(): Boolean = rateState.value > 0 || valueState.value.speed > 0f

    private suspend fun nextFrame(): Long = withFrameNanos { it }
}
