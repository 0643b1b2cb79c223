/*
 * Draws one marker per cabin point over an image placed in the canvas, mapping each point's
 * fractional position and size into the image's rectangle. Styles contained in BrandChipComplete
 * get two translucent outline rings. All other styles get a layered dial: a dark backdrop, a
 * gradient disc, a shadow arc, a gradient rim, spokes and a solid center. angleProvider is read
 * once per point on every draw, so a changing angle turns the spokes without rebuilding the
 * drawer.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import app.car.CabinPoint
import app.car.LauncherEvent
import app.ui3.originalTypes as BrandChipComplete
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

private class CarMarkerDrawer(
  private val image: ImageBitmap,
  private val points: List<CabinPoint>,
  private val style: LauncherEvent,
  private val color: Color,
  private val shadowColor: Long,
  private val angleProvider: () -> Float
) : Function1<DrawScope, kotlin.Unit> {
  override fun invoke(p1: DrawScope) {
    // Marker positions are relative to the rectangle fitBitmapRect returns for the canvas size and
    // image, not to the whole canvas.
    val source = fitBitmapRect(p1.size, image)
    val imageWidth = source.width
    val imageHeight = source.height
    points.forEach { point ->
      val cx = source.left + point.x * imageWidth
      val cy = source.top + point.y * imageHeight
      // width and height act as radii, and the 3 px floor keeps tiny points visible: sizeX 0.005
      // of 400 is 2, raised to 3.
      val width = (point.sizeX * imageWidth).coerceAtLeast(3f)
      val height = (point.sizeY * imageHeight).coerceAtLeast(3f)
      p1.withTransform({
        rotate(0f, Offset(cx, cy))
      }) {
        // Ring style draws a wide faint outline and a thin stronger one on the same ellipse, whose
        // radii are width and height.
        if (style in BrandChipComplete) {
          drawOval(
            color = color.copy(alpha = 0.28f),
            topLeft = Offset(cx - width, cy - height),
            size = Size(width * 2f, height * 2f),
            style = Stroke(width = (width * 0.45f).coerceAtLeast(2f))
          )
          drawOval(
            color = color.copy(alpha = 0.7f),
            topLeft = Offset(cx - width, cy - height),
            size = Size(width * 2f, height * 2f),
            style = Stroke(width = (width * 0.12f).coerceAtLeast(1.5f))
          )
        } else {
          drawOval(
            color = Color(0xFF0D131D).copy(alpha = 0.75f),
            topLeft = Offset(cx - width * 0.88f, cy - height * 0.88f),
            size = Size(width * 1.76f, height * 1.76f)
          )
          drawOval(
            brush = Brush.radialGradient(
              listOf(Color(0xFF64748B), Color(0xFF94A3B8), Color(0xFF334155)),
              center = Offset(cx, cy),
              radius = max(width, height) * 0.65f
            ),
            topLeft = Offset(cx - width * 0.65f, cy - height * 0.65f),
            size = Size(width * 1.3f, height * 1.3f)
          )
          // A short shadow arc from -35° sweeping 72° around the right side; its stroke is a fifth
          // of the smaller radius, kept within 1.5..4.5.
          drawArc(
            color = Color(shadowColor),
            startAngle = -35f,
            sweepAngle = 72f,
            useCenter = false,
            topLeft = Offset(cx - width * 0.62f, cy - height * 0.62f),
            size = Size(width * 1.24f, height * 1.24f),
            style = Stroke(width = (min(width, height) * 0.2f).coerceIn(1.5f, 4.5f))
          )
          drawOval(
            brush = Brush.linearGradient(
              listOf(Color.White.copy(alpha = 0.9f), color, color.copy(alpha = 0.5f)),
              start = Offset(cx - width, cy - height),
              end = Offset(cx + width, cy + height)
            ),
            topLeft = Offset(cx - width * 0.9f, cy - height * 0.9f),
            size = Size(width * 1.8f, height * 1.8f),
            style = Stroke(width = (min(width, height) * 0.1f).coerceIn(1.2f, 3.2f))
          )
          // ESPORTIVO gets 5 spokes 72° apart; every other style gets 10 spokes 36° apart.
          val bulbCount = if (style == LauncherEvent.ESPORTIVO) 5 else 10
          val bulbRadius = (min(width, height) * 0.08f).coerceIn(1f, 2.8f)
          val startAngle = angleProvider()
          repeat(bulbCount) { index ->
            val angle = startAngle + (360f / bulbCount * index)
            val radians = Math.toRadians(angle.toDouble())
            // Spokes end at 0.82 of the radii, inside the rim drawn at 0.9.
            val bulbX = cx + cos(radians).toFloat() * width * 0.82f
            val bulbY = cy + sin(radians).toFloat() * height * 0.82f
            drawLine(
              brush = Brush.linearGradient(
                listOf(Color.White.copy(alpha = 0.85f), color),
                start = Offset(cx, cy),
                end = Offset(bulbX, bulbY)
              ),
              start = Offset(cx, cy),
              end = Offset(bulbX, bulbY),
              strokeWidth = bulbRadius
            )
          }
          drawOval(
            color = color,
            topLeft = Offset(cx - width * 0.22f, cy - height * 0.22f),
            size = Size(width * 0.44f, height * 0.44f)
          )
        }
      }
    }
  }
}
