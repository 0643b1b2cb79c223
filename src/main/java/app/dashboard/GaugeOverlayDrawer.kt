/*
 * Draw callback for a gauge box: the layout's panel sizes, given in dp, are converted to pixels,
 * and the two side panels are drawn at the left and right edges before the box's own content.
 */
package app.dashboard

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws the optional background and the two side panels of the gauge, then the
 * content, then the foreground.
 */
class GaugeOverlayDrawer(
    val data: GaugeBackground?,
    val layout: HeroLayout,
    val shadowColor: Color,
    val foreground: (ContentDrawScope) -> Unit,
): ((ContentDrawScope) -> Unit) {
    override fun invoke(drawScope: ContentDrawScope) {
        data?.invoke(drawScope)
        val overlayWidth = drawScope.density * layout.panelWidth
        val overlayHeight = drawScope.density * layout.panelHeight
        val inset = drawScope.run { 10.dp.toPx() }
        val radius = CornerRadius(inset, inset)
        val rounding = drawScope.run { DefaultSpacing.toPx() }
        // Both panels share this colour, which is shadowColor at 25% alpha.
        val barColor = shadowColor.copy(alpha = 0.25f)
        drawScope.drawGaugeScale(0f, overlayWidth, overlayHeight, radius, rounding, barColor, layout.rowYs)
        // The right panel starts one panel width in from the right edge, mirroring the left one at
        // x = 0.
        drawScope.drawGaugeScale(drawScope.size.width - overlayWidth, overlayWidth, overlayHeight, radius, rounding, barColor, layout.rowYs)
        drawScope.drawContent()
        foreground(drawScope)
    }
}
