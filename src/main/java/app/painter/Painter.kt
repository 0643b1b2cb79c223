package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Painters draw their content via [onDraw]. Subclasses provide their intrinsic size.
 */
abstract class Painter {
     var density: Density? = null

    /**
     * Draws the content into [drawScope], inset so that it takes up [size], with the given
     * [alpha] and [colorFilter]. Nothing is drawn unless the alpha and both sides of [size]
     * are positive.
     */
    internal fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Subclasses are told about alpha and color filter only when they change, not on every
        // draw.
        if (this.alpha != alpha) {
            applyAlpha(alpha)
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }

        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }

        // Insets only the right and bottom edges, so the content keeps the top-left corner and the
        // scope's size becomes size. For example, a 100x80 scope drawing at 60x50 is inset by 40
        // on the right and 30 on the bottom.
        val left = (drawScope.size.width - size.width)
        val top = (drawScope.size.height - size.height)
        drawScope.drawContext.transform.inset(left = 0f, top = 0f, right = left, bottom = top)
        try {
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                drawScope.onDraw()
            }
        } finally {
            // Undoing the inset in finally restores the caller's transform even if onDraw throws.
            drawScope.drawContext.transform.inset(left = -0f, top = -0f, right = -left, bottom = -top)
        }
    }

    private var alpha: Float = 1.0f

    /**
     * Specify the alpha value for this [Painter] for using this [Painter]. Implementations of
     * [Painter] will change their drawing based on the alpha value. The alpha ranges from 0.0f to
     * 1.0f inclusive.
     */
    abstract fun applyAlpha(alpha: Float)

    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Specify an optional [ColorFilter] for using this [Painter]. Implementations
     * of [Painter] can apply the [ColorFilter] when drawing content.
     */
    abstract fun applyColorFilter(colorFilter: ColorFilter?)

    /**
     * The size this content wants to be drawn at.
     */
    abstract val intrinsicSize: Size

    /**
     * Primary interface method for implementations of [Painter] to draw their content.
     */
    abstract fun DrawScope.onDraw()
}
