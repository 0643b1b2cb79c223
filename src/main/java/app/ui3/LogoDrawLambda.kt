/*
 * Draws a logo path centred and scaled within a canvas: first a translucent outline stroke, then a
 * vertical gradient fill in white and greys. The translation and the scale are undone in finally
 * blocks, so later drawing in the same scope is not shifted.
 */
package app.ui3

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset

class LogoDrawLambda(
    private val scale: Float,
    private val logoPath: Path,
    private val logoColor: Color
) : (Any) -> Unit {
    override fun invoke(arg: Any) {

        val p = logoPath
        val c = logoColor
        val drawScope = arg as DrawScope

        // Center a square of 80% of the smaller side and scale the logo's viewport into it.
        val side = minOf(drawScope.size.width, drawScope.size.height) * 0.80f
        // Example: a 200×100 canvas gives side 80; with scale 24, s ≈ 3.33, dx = 60 and dy = 10.
        val s = side / scale
        val dx = (drawScope.size.width - side) / 2f
        val dy = (drawScope.size.height - side) / 2f


        // This translation is applied before save(), so restore() does not undo it; the inverse
        // translate in the outer finally does.
        drawScope.drawContext.transform.translate(dx, dy)
        try {
            val drawContext = drawScope.drawContext
            val previousSize = drawContext.size
            drawContext.canvas.save()
            try {
                drawContext.transform.scale(s, s, Offset.Zero)
                val glow = c.copy(alpha = 0.55f)
                // The stroke width is in path units, so it grows with s.
                drawScope.drawPath(
                    path = p,
                    color = glow,
                    style = Stroke(width = 0.6f, join = StrokeJoin.Round)
                )
                // endY = scale makes the gradient span the logo viewport in path units.
                drawScope.drawPath(
                    path = p,
                    brush = Brush.verticalGradient(
                        0.0f to colorWhite,
                        0.55f to colorGrey,
                        1.0f to colorLight,
                        startY = 0f,
                        endY = scale
                    )
                )
            } finally {
                drawContext.canvas.restore()
                drawContext.size = previousSize
            }
        } finally {
            drawScope.drawContext.transform.translate(-dx, -dy)
        }
    }
}
