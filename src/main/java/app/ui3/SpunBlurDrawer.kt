package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws [layer] at the rotation it is invoked with; the drawing step of drawSpunBlurred. */
class SpunBlurDrawer(
    val layer: ImageBitmap,
    val blurSource: ColorFilter?,
    val pivot: Offset,
) : (DrawScope, Float) -> Unit {
    /**
     * As a (DrawScope, Float) -> Unit it fits any such caller. Layer, filter and pivot stay fixed,
     * and only the rotation varies per call.
     */
    override fun invoke(scope: DrawScope, rotationDegrees: Float) {
        with(scope) { drawBitmapWithDefaults(layer, blurSource, rotationDegrees, pivot) }
    }
}
