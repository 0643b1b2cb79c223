/*
 * Renders motion effects for the dashboard car: a helper object draws tapered, fading speed-line
 * strips along a trajectory, and a composable puts a remembered CarMotionDrawer on a Canvas. The
 * speed-line routine first collects the visible segments in trajectory-depth units, then turns
 * each one into a quadrilateral widened along the drift vector and fades it with depth.
 */
package app.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui3.CarFitOnScreen
import app.ui3.CarMotionDrawer
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

internal object CarRenderUtils {
    val speedLineColor = Color(0xFFE8EEF6)

    fun drawSpeedLines(
        drawScope: DrawScope,
        trajectory: Trajectory,
        speed: Double,
        speedVisibility: Float
    ) {
        val speedLineCount = 10
        val spacing = 60f / speedLineCount
        val lineHeight = 2f
        val warpStart = -6f
        val warpEnd = 60f

        // The speed modulo the spacing scrolls the pattern: with speed 100 and spacing 6 the phase
        // is 4, and the layout repeats every 6 units of speed.
        val phase = (speed % spacing).toFloat()

        // Finds the earliest period whose segment could still reach into the window; with phase 4
        // this is floor(-12 / 6) = -2, so baseStart is -8.
        val steps = floor((warpStart - phase - lineHeight) / spacing)
        val baseStart = steps * spacing + phase

        val lines = mutableListOf<Pair<Float, Float>>()
        var start = baseStart
        while (start < warpEnd) {
            // Segments are clipped to the window: from baseStart -8 the first collapses to -6..-6
            // and is skipped, the next becomes -2..0, and the last drawn is 58..60.
            val drawStart = max(start, warpStart)
            val drawEnd = min(start + lineHeight, warpEnd)

            if (drawEnd > drawStart) {
                lines.add(drawStart to drawEnd)
            }
            start += spacing
        }

        for ((segmentStart, segmentEnd) in lines) {
            val warpConvergence = 13f
            // Width tapers with depth as z / (z + 13): at z 4 the factor is about 0.24, so the
            // half-width there is about 0.76 of maxWidth / 2.
            val taperStart = segmentStart / (segmentStart + warpConvergence)
            val taperEnd = segmentEnd / (segmentEnd + warpConvergence)

            // Grows linearly with trajectory speed, for example 1.8 at speed 40.
            val maxWidth = trajectory.speed * 0.045f

            val driftVector = Offset(OffsetMath.x(trajectory.drift), OffsetMath.y(trajectory.drift))

            // Each end is pushed to both sides of its trajectory point by the drift vector times
            // its own half-width, so the strip narrows toward depth.
            val h1 = driftVector * ((1f - taperStart) * maxWidth / 2f)
            val h2 = driftVector * ((1f - taperEnd) * maxWidth / 2f)
            val p1 = trajectory.offsetAt(segmentStart).let { Offset(OffsetMath.x(it), OffsetMath.y(it)) }
            val p2 = trajectory.offsetAt(segmentEnd).let { Offset(OffsetMath.x(it), OffsetMath.y(it)) }

            val swoosh = Path().apply {
                moveTo((p1 + h1).x, (p1 + h1).y)
                lineTo((p2 + h2).x, (p2 + h2).y)
                lineTo((p2 - h2).x, (p2 - h2).y)
                lineTo((p1 - h1).x, (p1 - h1).y)
                close()
            }

            val midTz = (segmentStart + segmentEnd) / 2f
            val fadeRange = 13f
            // A segment centred at depth 5 gets 1 - 5 / 18, about 0.72, so distant strips fade
            // toward zero.
            val distanceFade = (1f - (midTz / (midTz + fadeRange))).coerceIn(0f, 1f)

            val opacity = 0.8f * speedVisibility * distanceFade

            drawScope.drawPath(
                path = swoosh,
                color = speedLineColor.copy(alpha = opacity)
            )
        }
    }
}

@Composable
fun CarMotionAnimation(
    meta: CarFitOnScreen,
    size: Long,
    scale: Float,
    offset: Float,
    alpha: State<Float>,
    motion: MutableState<Float>,
    modifier: Modifier
) {
    // The drawer is rebuilt only when a key changes; the keys are the state holders themselves,
    // not their current values.
    val onDraw = remember(alpha, meta, size, scale, offset, motion) {
        CarMotionDrawer(alpha, meta, scale, offset, size, motion)
    }
    Canvas(modifier = modifier, onDraw = onDraw)
}
