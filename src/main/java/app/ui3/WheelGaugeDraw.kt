/*
 * Serves as a DrawScope lambda that fits a region, worked out from the wheel art bounds, into the
 * canvas and draws one spinner frame in it.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import app.car.CarArt

/**
 * Draws the wheel art scaled to fit and centred in the canvas; when [progress] is set,
 * its value replaces the progress of [style].
 */
class WheelGaugeDraw(
    private val progress: (() -> Float)?,
    private val style: CarLook,
    private val wheel: CarArt,
    private val paths: SpinnerCallback,
    private val reversed: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The progress lambda is called on every draw, so each frame uses its current value.
        val look = progress?.let { style.copy(wheelRotationDeg = it()) } ?: style
        val shape = wheel.bounds
        val reference = 20f
        // With canvasWidth 220, baseSize is 200. xOffset is 20 - 200*0.03 = 14, or 20 - 40 = -20
        // when reversed, which widens the region on the left.
        val baseSize = shape.canvasWidth - reference
        (reference - baseSize.times(
            if (reversed) 0.2f
            else 0.03f,
        )).let { xOffset ->
            val yOffset = shape.top - 14f
            val targetSize = baseSize * 0.05f + shape.canvasWidth
            // The region spans from xOffset to targetSize: 230 - 14 = 216 wide in the example.
            val sourceSize = targetSize - xOffset
            // The region spans from yOffset down to 388: with top 40, yOffset is 26 and yGap is
            // 362.
            val yGap = 388f - yOffset
            val width = scope.size.width
            val height = scope.size.height
            // The smaller ratio keeps the whole region inside the canvas. On a 432x362 canvas the
            // scale is min(2, 1) = 1, so left = (432-216)/2 - 14 = 94 and top = -26.
            minOf(width / sourceSize, height / yGap).let { scale ->
                ((width - sourceSize * scale) / 2f - xOffset * scale)
                    .let { left ->
                        ((height - yGap * scale) / 2f - yOffset * scale).let { top ->
                            scope.withTransform({
                                // Translating before scaling maps an art point p to left +
                                // p*scale, which puts the region's origin on the centred spot.
                                translate(left, top)
                                this.scale(scale, scale, Offset.Zero)
                            }) {
                                SpinnerKt.drawSpinnerFrame(this, wheel, paths, look)
                            }
                        }
                    }
            }
        }
    }
}
