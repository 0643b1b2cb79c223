/*
 * Extends Android's TextPaint so Compose text styling can be applied to it step by step. Most
 * setters cache the last value seen and return early when nothing changed, so repeated calls do
 * not touch the paint. Some changes go straight to this paint. Others go through a PaintDelegate,
 * which is built around this paint on first use and then reused. A shader brush gets its shader
 * from derived state tied to the brush and size. A null brush or a solid color clears that cached
 * state.
 */
package app.ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import app.ui.compose2.ScreenComposables
import paint.PaintDelegate

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    private var decoration: TextDecoration? = null
    private var shadow: Shadow? = null
    private var drawStyle: DrawStyle? = null

    /**
     * Starts at 0, so a first applyColor(0) returns early and never sets a tint.
     */
    private var color = 0
    private var brush: Brush? = null
    private var shaderSize: Size? = null
    /**
     * Rebuilt only when the brush or size changes, so later calls read the stored state instead of
     * creating a new shader.
     */
    private var lazyShader: State<Shader?>? = null

    private var delegate: PaintDelegate? = null

    /**
     * Created on first access and then kept, so all delegate calls act on one instance.
     */
    val delegateOrNew: PaintDelegate
        get() = delegate ?: PaintDelegate(this).also { delegate = it }

    fun applyColor(color: Int) {
        if (color == this.color) {
            return
        }
        delegateOrNew.setTintColor(color)
        this.color = color
    }

    fun applyBrush(brush: Brush?, size: Size, alpha: Float) {
        // A null brush resets the cached brush, size and shader, and removes the paint's shader.
        if (brush == null) {
            this.brush = null
            lazyShader = null
            shaderSize = null
            shader = null
            return
        }
        when (brush) {
            is SolidColor ->
                applySolidColor(ScreenComposables.applyAlpha(alpha, brush.value))

            is ShaderBrush -> {
                // Brush comparison uses equality, so an equal brush with the same size keeps the
                // existing derived shader.
                if (
                    this.brush != brush ||
                    shaderSize != size
                ) {
                    // An unspecified size leaves the cached brush, size and shader as they were.
                    if (size.isSpecified) {
                        this.brush = brush
                        shaderSize = size
                        lazyShader = derivedStateOf {
                            brush.createShader(size)
                        }
                    }
                }
                // The shader is pushed on every call, even when cached, and alpha is then set on
                // the paint separately.
                delegateOrNew.setShader(lazyShader?.value)
                TextPaintUtils.setPaintAlpha(this, alpha)
            }
        }
    }

    fun applySolidColor(color: Color) {
        // Unspecified colors are ignored, so the earlier color or shader stays in place.
        if (color.isUnspecified) {
            return
        }
        setColor(color.toArgb())
        // Moving to a solid color drops all shader state, so a later ShaderBrush call builds a new
        // shader.
        lazyShader = null
        brush = null
        shaderSize = null
        setShader(null)
    }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        // Null means no change, and the current style stays as it is.
        if (drawStyle == null) {
            return
        }
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Fill sets the paint style directly. A Stroke copies width, miter, join, cap and path
            // effect through the delegate. Any other DrawStyle is only cached.
            if (drawStyle == Fill) {
                setStyle(Paint.Style.FILL)
            } else if (drawStyle is Stroke) {
                delegateOrNew.setStrokeStyle(PaintingStyle.Stroke)
                delegateOrNew.setStrokeWidth(drawStyle.width)
                delegateOrNew.paint.strokeMiter = drawStyle.miter
                delegateOrNew.setStrokeJoin(drawStyle.join)
                delegateOrNew.setStrokeCap(drawStyle.cap)
                delegateOrNew.setPathEffect(drawStyle.pathEffect)
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) {
            return
        }
        if (this.shadow != shadow) {
            this.shadow = shadow
            // Shadow.None removes the shadow layer. Other shadows are converted to ARGB and pixel
            // offsets.
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    // A zero radius would remove the shadow layer instead of drawing a sharp one
                    if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toArgb()
                )
            }
        }
    }

    fun setDecoration(decoration: TextDecoration?) {
        if (decoration == null) {
            return
        }
        if (this.decoration != decoration) {
            this.decoration = decoration
            // The mask is read as bits: 1 is underline and 2 is strikethrough. A mask of 2 gives 2
            // or 1 = 3, not 2, so there is no underline, while 2 or 2 = 2 turns on strikethrough.
            isUnderlineText = decoration.mask.or(1) == decoration.mask
            isStrikeThruText = decoration.mask.or(2) == decoration.mask
        }
    }
}
