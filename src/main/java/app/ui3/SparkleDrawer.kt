/*
 * Draws light effects positioned over the area a bitmap fills in the canvas. While animating, it
 * draws a white-cored glow in the given color at each headlight's g position, or at two fixed
 * spots when there are no headlights. When sparkles are enabled and visible, it then draws a
 * larger sparkle at each headlight's c position. Headlight coordinates are fractions of the fitted
 * area, while the fallback sparkle spots are fractions of the whole canvas.
 */
package app.ui3

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.geometry.Offset
import app.car.CarHeadlight

internal class SparkleDrawer(
    private val bitmap: ImageBitmap,
    private val animate: Boolean,
    private val points: List<CarHeadlight>,
    private val color: Color,
    private val showSparkles: Boolean,
    private val visibleState: androidx.compose.runtime.State<Boolean>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Area the bitmap occupies inside the canvas; light positions are relative to it.
        val fitted = scope.size.fitRect(bitmap)
        val rw = fitted.width
        val rh = fitted.height
        val ox = fitted.left
        val oy = fitted.top

        if (animate) {
            if (points.isNotEmpty()) {
                points.forEach { p ->

                    val x = ox + p.gx * rw
                    val y = oy + p.gy * rh
                    // The glow radius is 2.8 times the larger of 3% of the fitted width and 5% of
                    // the fitted height, capped at 12% of the canvas's smaller side. For example,
                    // a 400×200 fitted area in a 400×300 canvas gives min(33.6, 36) = 33.6.
                    val core =
                        minOf(maxOf(rw * 0.03f, rh * 0.05f) * 2.8f, scope.size.minDimension * 0.12f)
                    // The gradient radius equals the circle radius, so the glow fades to
                    // transparent exactly at its edge.
                    scope.drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.95f),
                                color.copy(alpha = 0.55f),
                                Color.Transparent
                            ),
                            center = Offset(x, y),
                            radius = core
                        ),
                        radius = core,
                        center = Offset(x, y)
                    )
                }
            } else {
                // The fallback glow size is capped at 18 px; a fitted height of 200 gives min(30,
                // 18) = 18.
                val core = minOf(rh * 0.15f, 18f)

                scope.drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.95f),
                            color.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        center = Offset(ox + rw * 0.32f, oy + rh * 0.58f),
                        radius = core
                    ),
                    radius = core,
                    center = Offset(ox + rw * 0.32f, oy + rh * 0.58f)
                )
                scope.drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.95f),
                            color.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        center = Offset(ox + rw * 0.58f, oy + rh * 0.59f),
                        radius = core
                    ),
                    radius = core,
                    center = Offset(ox + rw * 0.58f, oy + rh * 0.59f)
                )
            }
        }

        // Reading visibleState inside the draw call makes Compose redraw when it changes, without
        // recomposition.
        if (showSparkles && visibleState.value) {
            val sparkleColor = Color(0xFFFFB31A)

            val positions: List<Offset> =
                if (points.isNotEmpty()) {

                    points.map { p ->

                        Offset(
                            ox + p.cx * rw,
                            oy + p.cy * rh
                        )
                    }
                } else {

                    // These spots use the full canvas size rather than the fitted area, so they
                    // sit differently relative to the bitmap when the fitted area is smaller than
                    // the canvas.
                    listOf(
                        Offset(scope.size.width * 0.22f, scope.size.height * 0.6f),
                        Offset(scope.size.width * 0.58f, scope.size.height * 0.61f)
                    )
                }

            for (pos in positions) {
                // The radius is 14% of the canvas's smaller side, for example 42 px on a 400×300
                // canvas.
                scope.drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            sparkleColor.copy(alpha = 0.95f),
                            sparkleColor.copy(alpha = 0.35f),
                            Color.Transparent
                        ),
                        center = pos,
                        radius = scope.size.minDimension * 0.14f
                    ),
                    radius = scope.size.minDimension * 0.14f,
                    center = pos
                )
            }
        }
    }
}
