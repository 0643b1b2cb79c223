/*
 * Draws a node's children first, then a rounded shape filled with the given Fill on top of them,
 * in one of three ways. With fullBounds it draws at the origin with the offset radius. Otherwise,
 * a horizontal radius below threshold draws that same shape clipped to bounds inset by
 * strokeWidth, and a larger radius draws a radius shrunk by threshold using startOffset, endOffset
 * and colorFilter.
 */
package app.render

import app.context.DrawState
import app.draw.ShapeDrawing
import app.drawing.StrokeStyle
import app.geometry.Dimensions
import app.geometry.Radius
import app.graphics.Fill
import app.node.NodeDrawScope
import app.owner.TransformHolder
import app.units.RadiusMath
import app.util.CanvasUtil

class ShapeDrawAction(
    val fullBounds: Boolean,
    val image: Fill,
    val offset: Long,
    val threshold: Float,
    val strokeWidth: Float,
    val startOffset: Long,
    val endOffset: Long,
    val colorFilter: StrokeStyle,
) : Function1<Any, Any> {
    override fun invoke(target: Any): Any {
        val scope = target as NodeDrawScope
        scope.drawChildren()
        if (fullBounds) {
            ShapeDrawing.drawRounded(scope, image, 0L, 0L, offset, null, 246)
        } else {
            if (Radius.horizontal(offset) < threshold) {
                // Small corners: draw into a saved canvas clipped to the inset bounds
                val inset = strokeWidth
                val canvasScope = scope.canvasScope
                // The clip is inset by strokeWidth on every side: a 100 by 50 canvas with
                // strokeWidth 4 clips from 4,4 to 96,46.
                val right = Dimensions.width(canvasScope.drawState.currentSize()) - strokeWidth
                val bottom = Dimensions.height(canvasScope.drawState.currentSize()) - strokeWidth
                val state = canvasScope.drawState
                val savedSize = state.currentSize()
                state.canvas().save()
                // The finally block makes restoreCanvas run with the saved size even if clipping
                // or drawing throws.
                try {
                    ((state.transform as TransformHolder).state as DrawState).canvas().clipRect(inset, inset, right, bottom, 0)
                    ShapeDrawing.drawRounded(scope, image, 0L, 0L, offset, null, 246)
                } finally {
                    CanvasUtil.restoreCanvas(state, savedSize)
                }
            } else {
                val shrunk = RadiusMath.shrinkBy(threshold, offset)
                ShapeDrawing.drawRounded(scope, image, startOffset, endOffset, shrunk, colorFilter, 208)
            }
        }
        return Unit
    }
}
