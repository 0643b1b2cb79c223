/*
 * Paints an animated backdrop: a vertical gradient, a large soft glow, then one optional effect
 * chosen by the style's effect ordinal. drift, derived from the progress state, shifts the glow
 * and the grid, mist and fog lines.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.vehicle.theme.BrandChip

internal class SunRaysDrawer(
  private val progress: State<Float>?,
  private val scale: Float,
  private val style: BrandChip
) : Function1<DrawScope, kotlin.Unit> {
  override fun invoke(p1: DrawScope) {
    // Progress 0.75 with scale 2 gives drift 0.5, moving the glow 0.04 of the width to the right;
    // with no state, drift is 0.
    val drift = if (progress != null) (progress.value - 0.5f) * scale else 0f
    p1.drawRect(Brush.verticalGradient(listOf(style.topColor, style.bottomColor)))
    p1.drawCircle(
      Brush.radialGradient(
        listOf(style.accentColor.copy(alpha = 0.32f), Color.Transparent),
        center = Offset(p1.size.width * (0.5f + drift * 0.08f), p1.size.height * 0.62f),
        radius = p1.size.maxDimension * 0.9f
      ),
      radius = p1.size.maxDimension * 0.9f,
      center = Offset(p1.size.width * (0.5f + drift * 0.08f), p1.size.height * 0.62f)
    )
    // Ordinals 0 and 5 add no effect.
    when (style.effect.ordinal) {
      0 -> {}
      1 -> p1.drawGrid(style, drift)
      2 -> p1.drawMist(style, drift)
      3 -> p1.drawStars(style, drift)
      4 -> p1.drawFog(style, drift)
      5 -> {}
      else -> throw NoWhenBranchMatchedException()
    }
  }

  private fun DrawScope.drawStars(style: BrandChip, drift: Float) {
    val w = size.width
    val h = size.height
    repeat(70) { index ->
      val x = ((index * 97) % 1000) / 1000f * w
      val y = ((index * 61) % 1000) / 1000f * h * 0.7f
      drawCircle(Color.White.copy(alpha = 0.15f + ((index * 13) % 10) / 10f * 0.5f), radius = 1f + index % 3, center = Offset(x, y))
    }
  }

  // Grid whose vertical lines scroll with the drift.
  private fun DrawScope.drawGrid(style: BrandChip, drift: Float) {
    val w = size.width
    val h = size.height
    val cell = h / 9f
    val lineColor = style.accentColor.copy(alpha = 0.1f)
    // A cell is a ninth of the height, and vertical lines start at drift·cell % cell: with cell
    // 100, drift 0.25 gives 25 and drift -0.25 gives -25.
    var x = drift * cell % cell
    while (x < w) {
      drawLine(lineColor, Offset(x, 0f), Offset(x, h), strokeWidth = 1f)
      x += cell
    }
    var y = 0f
    while (y < h) {
      drawLine(lineColor, Offset(0f, y), Offset(w, y), strokeWidth = 1f)
      y += cell
    }
  }

  private fun DrawScope.drawMist(style: BrandChip, drift: Float) {
    val w = size.width
    val h = size.height
    repeat(14) { index ->
      val y = (index * 0.05f + 0.15f) * h
      val length = ((index % 4) * 0.04f + 0.18f) * w
      // Each line's start mixes drift with an index-based fraction of the width, taken % w; index
      // 2 gives (14 % 13) · 0.067 + 0.05 = 0.117 w.
      val shift = (drift * 60f + (((index * 7) % 13) * 0.067f + 0.05f) * w) % w
      drawLine(style.accentColor.copy(alpha = 0.10f + (index % 3) * 0.02f), Offset(shift, y), Offset(shift + length, y), strokeWidth = 2f, cap = StrokeCap.Round)
    }
  }

  private fun DrawScope.drawFog(style: BrandChip, drift: Float) {
    val w = size.width
    val h = size.height
    val horizon = h * 0.68f
    drawLine(style.accentColor.copy(alpha = 0.35f), Offset(0f, horizon), Offset(w, horizon), strokeWidth = 2f)
    // 17 lines fan down from the horizon: at width 1000, index 2 runs from x 540 to 820 plus
    // 40·drift.
    for (index in -8 until 9) {
      val offset = index * w
      val x = w / 2f
      drawLine(style.accentColor.copy(alpha = 0.10f), Offset(offset * 0.02f + x, horizon), Offset(drift * 40f + (offset * 0.16f + x), h), strokeWidth = 1.5f)
    }
  }
}
