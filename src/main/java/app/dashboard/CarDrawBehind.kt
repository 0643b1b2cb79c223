/*
 * Draws a car's ground shadow and then its image: a circle filled with the given brush is
 * stretched horizontally around a center point, then the optional bitmap is drawn at a fixed
 * top-left offset. As a Function1 over DrawScope, an instance can be passed wherever a draw lambda
 * is expected.
 */
package app.dashboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

internal class CarDrawBehind(
    private val width: Float,
    private val center: Offset,
    private val image: ImageBitmap?,
    private val brush: Brush,
    private val elevation: Float,
    private val imageOffset: Offset
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val scaleX = width
        val pivot = center
        val shadowBrush = brush
        // The elevation value is the circle's radius before scaling, so radius 20 with width 3
        // gives a shadow 120 wide and 40 tall.
        val radius = elevation
        // The circle is stretched horizontally around its center into an ellipse.
        drawScope.scale(
            scaleX = scaleX,
            scaleY = 1.0f,
            pivot = pivot
        ) {
            // Drawn inside the scale block, so the stretch applies only to the shadow and not to
            // the image drawn after it.
            drawCircle(
                brush = shadowBrush,
                radius = radius,
                center = pivot
            )
        }
        // The local copy lets the null check smart-cast; with no image, only the shadow is drawn.
        val image = image
        image?.let { imageVal ->
            drawScope.drawImage(
                image = imageVal,
                topLeft = imageOffset
            )
        }
    }
}
