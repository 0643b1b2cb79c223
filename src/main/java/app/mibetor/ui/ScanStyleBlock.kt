/*
 * Turns one progress value into an effect chosen by variant. Variant 0 draws a 270-degree gauge
 * into a DrawScope. Variants 3, 4 and 6 scale a graphics layer, and every other variant returns a
 * DrivingSettings copy with one field taken from progress. The caller must pass the argument type
 * that the variant casts to, or the cast throws ClassCastException. Drawing and layer variants
 * return Unit.
 */
package app.mibetor.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.car.DrivingSettings
import app.theme.AppColors
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class ScanStyleBlock(val variant: Int, val progress: Float) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (variant) {
        0 -> { // mostrador: trilho, destaque, arco de progresso em gradiente e ponto na ponta
            val g = p1 as DrawScope
            with(g) {
                val margin = 20.dp.toPx()
                // The arc box is the canvas inset by margin on every side, so a 300 px canvas with
                // a 40 px margin gives a 220 px box.
                val diameter = size.width - margin * 2
                val height = size.height - margin * 2
                val topLeft = Offset(margin, margin)
                val arcSize = Size(diameter, height)
                val ringWidth = 18.dp
                // Compose measures angles clockwise from three o'clock, so starting at 135 and
                // sweeping 270 runs from lower left to lower right and leaves the gap at the
                // bottom.
                drawArc(Color.White.copy(alpha = 0.08f), 135f, 270f, false, topLeft, arcSize, 1f, Stroke(ringWidth.toPx(), cap = StrokeCap.Round))
                // 345.6 plus 59.4 is 405, the track's end, so this highlight covers the last 59.4
                // degrees (22%) of the track.
                drawArc(AppColors.accent.copy(alpha = 0.55f), 345.59998f, 59.4f, false, topLeft, arcSize, 1f, Stroke(4.dp.toPx(), cap = StrokeCap.Round))
                drawArc(
                    Brush.sweepGradient(listOf(AppColors.ring, AppColors.accent2, AppColors.accent)),
                    135f,
                    progress * 270f,
                    false,
                    topLeft,
                    arcSize,
                    1f,
                    Stroke(ringWidth.toPx(), cap = StrokeCap.Round)
                )
                // ponto na ponta do arco de progresso
                val angle = Math.toRadians(135.0 + 270.0 * progress)
                val radius = arcSize.width / 2f
                val cx = size.width / 2f
                val cy = size.height / 2f
                val r = 7.dp.toPx()
                // With progress 0.5 the angle is 270 degrees, cos is 0 and sin is -1, so the dot
                // sits one radius straight above the centre.
                val ex = cx + (cos(angle) * radius).toFloat()
                val ey = cy + (sin(angle) * radius).toFloat()
                drawCircle(
                    Color.White,
                    r,
                    Offset(ex, ey)
                )
            }
            Unit
        }
        // Progress is copied unclamped here, unlike variants 2 and 5.
        1 -> (p1 as DrivingSettings).copy(accentAlpha = progress)
        // Clamped, so 120 becomes 99 and -3 becomes 0.
        2 -> (p1 as DrivingSettings).copy(warningPercent = progress.coerceIn(0f, 99f))
        3 -> {
            val layer = p1 as GraphicsLayerScope
            // The same value on both axes keeps the scale uniform.
            layer.scaleX = progress
            layer.scaleY = progress
            Unit
        }
        4 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress
            layer.scaleY = progress
            Unit
        }
        // NaN falls back to 1, and other values are clamped, so 2.0 becomes 1.6.
        5 -> (p1 as DrivingSettings).copy(uiScale = if (progress.isNaN()) 1f else progress.coerceIn(0.6f, 1.6f))
        6 -> {
            val layer = p1 as GraphicsLayerScope
            layer.scaleX = progress
            layer.scaleY = progress
            Unit
        }
        7 -> (p1 as DrivingSettings).copy(topLabelSizeOverride = progress)
        8 -> (p1 as DrivingSettings).copy(bottomLabelSizeOverride = progress)
        9 -> (p1 as DrivingSettings).copy(bottomValueSizeOverride = progress)
        10 -> (p1 as DrivingSettings).copy(topValueSizeOverride = progress)
        // Rounds to the nearest integer, so 2.5 becomes 3.
        11 -> (p1 as DrivingSettings).copy(valueDecimals = progress.roundToInt())
        // toInt truncates toward zero, so 12.9 gives 12, and the else branch does the same.
        12 -> (p1 as DrivingSettings).copy(radiusOverrideDp = progress.toInt())
        13 -> (p1 as DrivingSettings).copy(pdfMarginOv = progress)
        else -> (p1 as DrivingSettings).copy(ringWidthOverrideDp = progress.toInt())
    }
}
