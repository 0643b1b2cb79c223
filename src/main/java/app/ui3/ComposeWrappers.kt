/*
 * Adapts Compose colour, geometry and drawing calls to plain Long, Int and Float arguments so that
 * Java code can call them. A colour travels as the raw bits of Color.value in a Long. An Offset or
 * Size travels as two float bit patterns in one Long, and private helpers pack and unpack both
 * forms. The drawing helpers unpack these values and forward them to DrawScope, using Fill when no
 * style is given. contextSize and restore bracket a transform: the size is read first, then the
 * canvas is restored and the size is put back.
 */
@file:JvmName("ComposeWrappers")

package app.ui3

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// Plain-named forms of Compose calls whose compiled names are mangled (Dp and Color parameters),
// for this package's compiled-form Java callers.

/** Modifier.size([size] dp). */
fun sizeDp(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Icon tinted with [tint], a packed Color value. */
@Composable
fun iconTinted(icon: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
    // The Long's bits become the ULong Color value unchanged, so packedBlack or a result of
    // withAlpha or lerpColor comes back as exactly the same colour.
    Icon(icon, contentDescription, modifier, Color(tint.toULong()))
}

// Colours: packed Color values (Color.value) as Long.

@JvmField val packedBlack: Long = Color.Black.packed()
/**
 * Kotlin exposes these as static fields of ComposeWrappers, so Java reads the packed colours
 * without calling a getter.
 */
@JvmField val packedWhite: Long = Color.White.packed()
@JvmField val packedTransparent: Long = Color.Transparent.packed()

/**
 * This reinterprets the ULong bits as a signed Long, and color below reverses it, so no bits are
 * lost either way.
 */
private fun Color.packed(): Long = value.toLong()
private fun color(packed: Long) = Color(packed.toULong())

/** The boxed Color of a packed value, for colour lists and stops. */
fun boxColor(packed: Long): Any = color(packed)

/** Color.copy(alpha = [alpha]). */
fun withAlpha(alpha: Float, packed: Long): Long = color(packed).copy(alpha = alpha).packed()

/** lerp(start, stop, fraction) of two colours. */
fun lerpColor(start: Long, stop: Long, fraction: Float): Long = lerp(color(start), color(stop), fraction).packed()

// Geometry: packed Offset and Size values as Long.

private fun first(packed: Long) = Float.fromBits((packed ushr 32).toInt())
/**
 * The low 32 bits hold the second float, and toInt keeps just those bits; first reads the high
 * half through ushr, which shifts in zeros.
 */
private fun second(packed: Long) = Float.fromBits(packed.toInt())
/**
 * The mask is needed because toLong sign-extends: for second = -1f (bits 0xBF800000), the unmasked
 * value would be 0xFFFFFFFFBF800000, and its leading ones would overwrite the first float in the
 * or.
 */
private fun pack(first: Float, second: Float) = (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)
/**
 * Offset takes (x, y) and Size takes (width, height) from the (high, low) halves, matching the
 * argument order of pack.
 */
private fun offsetOf(packed: Long) = Offset(first(packed), second(packed))
private fun sizeOf(packed: Long) = Size(first(packed), second(packed))

fun offsetX(offset: Long): Float = first(offset)
fun offsetY(offset: Long): Float = second(offset)
/**
 * Left goes into the high half and top into the low half, so offsetX and offsetY on the result
 * give them back.
 */
fun topLeft(rect: Rect): Long = pack(rect.left, rect.top)

// Drawing, on DrawScope's own calls; [mask] is the compiled call's default-argument mask (bit 2 or
// 3: the alpha was left out).

fun stroke(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?, mask: Int): Stroke = Stroke(
    width,
    if (mask and 2 != 0) Stroke.DefaultMiter else miter,
    if (mask and 4 != 0) Stroke.DefaultCap else when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
    if (mask and 8 != 0) Stroke.DefaultJoin else when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    if (mask and 16 != 0) null else pathEffect,
)

/**
 * Every element must be a Color, such as one from boxColor; any other element throws
 * ClassCastException in the cast. Past the radius, Clamp repeats the edge colour.
 */
fun radialGradient(colors: List<*>, center: Long, radius: Float, mask: Int): Brush =
    Brush.radialGradient(colors.map { it as Color }, offsetOf(center), radius, TileMode.Clamp)

/**
 * The stops are spread as varargs; each one pairs a position fraction with its colour, laid out
 * between startY and endY.
 */
fun verticalGradient(stops: Array<Pair<Float, Color>>, startY: Float, endY: Float): Brush =
    Brush.verticalGradient(*stops, startY = startY, endY = endY)

fun linearGradient(colors: List<*>, start: Long, end: Long): Brush = Brush.linearGradient(colors.map { it as Color }, offsetOf(start), offsetOf(end))

fun horizontalGradient(colors: List<*>, startX: Float, endX: Float, mask: Int): Brush =
    Brush.horizontalGradient(colors.map { it as Color }, startX, endX, TileMode.Clamp)

/** A disc filled with [brush]. */
fun drawRing(scope: DrawScope, brush: Brush, radius: Float, center: Long) = scope.drawCircle(brush, radius, offsetOf(center))

/**
 * A null style draws a filled circle, and a Stroke from stroke() draws only its outline.
 */
fun drawCircle(scope: DrawScope, packed: Long, radius: Float, center: Long, style: DrawStyle?, mask: Int) =
    scope.drawCircle(color(packed), radius, offsetOf(center), style = style ?: Fill)

fun fillRectWithBrush(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Any?, mask: Int) =
    scope.drawRect(brush, offsetOf(topLeft), sizeOf(size))

fun fillRect(scope: DrawScope, packed: Long, topLeft: Long, size: Long, mask: Int) =
    scope.drawRect(color(packed), offsetOf(topLeft), sizeOf(size))

/**
 * When mask bit 4 is set, the alpha was left out and full opacity 1f is used. With alpha 0.3f,
 * mask 4 draws opaque and mask 0 draws at 0.3f. A null style fills the path.
 */
fun fillPath(scope: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle?, mask: Int) =
    scope.drawPath(path, brush, if (mask and 4 != 0) 1f else alpha, style ?: Fill)

fun strokePath(scope: DrawScope, path: Path, packed: Long, alpha: Float, style: DrawStyle?, mask: Int) =
    scope.drawPath(path, color(packed), if (mask and 4 != 0) 1f else alpha, style ?: Fill)

/** A line from [start] to [end], [width] wide. */
fun drawDot(scope: DrawScope, packed: Long, start: Long, end: Long, width: Float, cap: Int, mask: Int) =
    scope.drawLine(color(packed), offsetOf(start), offsetOf(end), width)

/**
 * useCenter is false, so the arc is not closed through the centre; topLeft and size are packed
 * pairs.
 */
fun drawArc(
    scope: DrawScope, packed: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float,
    style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int,
) = scope.drawArc(color(packed), startAngle, sweepAngle, false, offsetOf(topLeft), sizeOf(size), alpha, style, colorFilter, BlendMode.SrcOver)

// The save/transform/restore steps of DrawScope.withTransform.

fun contextSize(context: DrawContext): Long = pack(context.size.width, context.size.height)

/**
 * This is the second half of a bracket that starts with contextSize: it pops the canvas save, then
 * puts back the size read before the transform so that later drawing sees it.
 */
fun restore(context: DrawContext, size: Long) {
    context.canvas.restore()
    context.size = sizeOf(size)
}

fun rotate(transform: DrawTransform, degrees: Float, pivot: Long) = transform.rotate(degrees, offsetOf(pivot))

/**
 * With op 0 the path is clipped out (Difference); any other value keeps only the inside of the
 * path (Intersect).
 */
fun clipPath(transform: DrawTransform, path: Path, op: Int) =
    transform.clipPath(path, if (op == 0) ClipOp.Difference else ClipOp.Intersect)

/** A rim's radius: [base] plus [step] per inch above the smallest ([inches] of 0..6), times the tyre's [scale]. */
fun scaleRange(inches: Int, step: Float, base: Float, scale: Float): Float = (base + step * inches) * scale
