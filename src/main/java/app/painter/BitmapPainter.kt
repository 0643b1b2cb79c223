package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * A [Painter] that draws a [ImageBitmap] with the optional clipping using [srcOffset] and [srcSize]
 * @param image the [ImageBitmap] to draw
 * @param srcOffset the pixel coordinates of the source image. Left, top corresponds
 * to IntOffset(0, 0)
 * @param srcSize The size of the source image. If specified smaller than the source image the source
 * image will be clipped with the [srcOffset] as the origin of the clip.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset,
    private val srcSize: IntSize,
) : Painter() {

    /**
     * These hold the values the base class passes through applyAlpha and applyColorFilter, because
     * its own copies are private.
     */
    private var alpha: Float = 1f
    private var colorFilter: ColorFilter? = null
    private var filterQuality = FilterQuality.Low

    private val dstSize: IntSize

    /**
     * A failed require throws IllegalArgumentException during construction.
     */
    init {
        // The source rectangle has to lie inside the image.
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height
        )
        dstSize = srcSize
    }

    /**
     * The intrinsic size is the clipped source region, not the full image.
     */
    override val intrinsicSize: Size get() = dstSize.toSize()

    override fun applyAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun applyColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override fun DrawScope.onDraw() {
        // The destination is the current scope size, already inset by Painter.draw and rounded to
        // whole pixels. For example, 99.6x50.4 becomes 100x50, and the source region is scaled to
        // fit it.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(Math.round(size.width), Math.round(size.height)),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Equality ignores alpha and colorFilter, so painters that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    /**
     * This uses the same fields as equals; keep the two in step.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality" +
            ")"
    }
}
