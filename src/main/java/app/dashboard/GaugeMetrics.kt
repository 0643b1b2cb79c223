/*
 * Sizes and places a gauge panel in a zone, as either a tall stacked panel or a wide, low strip.
 * Fonts and gaps come from layout.scale, capped at 1, and from fontScale. stackHeight first
 * decides whether the strip is needed, then tests whether text lines fit. Fonts are returned
 * divided by fontScale, and the top offset is relative to layout.originY.
 */
package app.dashboard

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object GaugeMetrics {
    fun computeGaugeLayout(
        layout: HeroLayout,
        zoneWidth: Float,
        zoneHeight: Float,
        fontScale: Float
    ): GaugeLayout {
        val scale = layout.scale
        val dscale = scale.coerceAtMost(1f)
        val titleHeight = max(16f, 22f * dscale)
        val dWhisper = dscale * 16f
        val dSmall = max(8f, 14f * dscale)
        val ghostmaxAvailW = 0.46f * zoneWidth
        val maxValueFont = max(16f, 17f * dscale) * fontScale
        val two = 2f
        val pNeedExtra = two * dWhisper
        val innerWidth = ghostmaxAvailW - pNeedExtra
        val valueFont = min(maxValueFont, innerWidth / 8.68f).coerceAtLeast(16f)
        val subFont = max(11f, dscale * 11f) * fontScale
        var lines = ceil(75 / ((innerWidth / (0.52f * subFont)).coerceAtLeast(1f) * 0.85f)).toInt()
        val maxHeight = layout.height - 40f - 8f
        val area = scale * 330f
        val footer = 12f * fontScale + 6f
        val compact = stackHeight(subFont, dSmall, titleHeight, valueFont, footer, 0)
        val limit = 0.35f * area
        val originY = layout.originY

        // Sem altura para o bloco empilhado: vira uma faixa larga e baixa, sem linhas de texto.
        if (compact > limit) {
            // At scale 0.7, the zero-line stack of 86.4 exceeds the limit of 80.85, so this strip
            // branch runs.
            val split = 24f * fontScale + 16f
            val commanding = min(maxValueFont, (zoneWidth - 8f - split - pNeedExtra) / 8.68f).coerceAtLeast(16f)
            val actual = max(commanding * 1.3f, footer) + two * 8f
            val ghostWidth = (8.68f * commanding + 8f + split + pNeedExtra).coerceAtMost(zoneWidth)
            val top = min(area * 0.7f + originY - actual / 2f, maxHeight - actual).coerceAtLeast(0f)
            return GaugeLayout(
                ghostWidth, actual, top - originY, commanding / fontScale, subFont / fontScale,
                0, 0f, dWhisper, 8f, true, fontScale
            )
        }

        val rowCenterY = zoneHeight / 2f + originY
        val withLines = stackHeight(subFont, dSmall, titleHeight, valueFont, footer, lines)
        // At scale 1, 4 lines give 102.1 + 4 × 16 + 3 = 169.1, which is over 148.5, so lines
        // become 0. A NaN height also fails these negated tests.
        if (!(withLines <= scale * 148.5f) || !(rowCenterY - withLines / 2f >= 0f) || !(withLines <= maxHeight)) {
            lines = 0
        }
        val stacked = stackHeight(subFont, dSmall, titleHeight, valueFont, footer, lines)
        val top = min(rowCenterY - stacked / 2f, maxHeight - stacked).coerceAtLeast(0f)
        return GaugeLayout(
            ghostmaxAvailW, stacked, top - originY, valueFont / fontScale, subFont / fontScale,
            lines, titleHeight, dWhisper, dSmall, false, fontScale
        )
    }

    fun stackHeight(subFont: Float, gap: Float, titleHeight: Float, valueFont: Float, footer: Float, lines: Int): Float {
        // Each text line is 16/11 of subFont, so 16 for an 11 font.
        return valueFont * 1.3f + (2 * gap + titleHeight + 4f) + (if (lines > 0) lines * subFont * 1.4545455f + 3f else 0f) + 8f + footer
    }
}
