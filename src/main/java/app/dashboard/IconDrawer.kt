/*
 * Implements Function1<DrawScope, Unit>, so an instance can be passed where a draw lambda is
 * expected. Both arcs share topLeft, sizePx and strokePx, so the swept arc lies exactly over the
 * track.
 */
package app.dashboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Draws an upper half-circle track and, when a brush is given, the swept part of it on top. */
class IconDrawer(
    val topLeft: Offset,
    val sizePx: Size,
    val strokePx: Stroke,
    val baseColor: Brush?,
    val rotationDegrees: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Compose measures angles clockwise from 3 o'clock, so starting at 180° and sweeping
            // 180° runs from 9 o'clock over the top to 3 o'clock.
            drawArc(
                color = androidx.compose.ui.graphics.Color(ColorTokens.accentColor.toULong()),
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = false,
                topLeft = topLeft,
                size = sizePx,
                alpha = 1.0f,
                style = strokePx,
                colorFilter = null,
                blendMode = BlendMode.SrcOver,
            )

            baseColor?.let {
                // Drawn second so it covers the track; rotationDegrees is the sweep from the left
                // end, so 90 reaches the top centre.
                drawArc(
                    brush = it,
                    startAngle = 180f,
                    sweepAngle = rotationDegrees,
                    useCenter = false,
                    topLeft = topLeft,
                    size = sizePx,
                    alpha = 1.0f,
                    style = strokePx,
                    colorFilter = null,
                    blendMode = BlendMode.SrcOver,
                )
            }
        }
    }
}
