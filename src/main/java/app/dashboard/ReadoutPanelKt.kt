/*
 * Builds and draws the two side columns of readout cells. ReadoutColumn takes the first three
 * metrics for the left side and the next three for the right, and sizes each of the three rows
 * once. It then emits a Readout at each row's height. Each cell first tries
 * GaugeLayouts.createSlot with tagline lines and falls back to none when the result overflows the
 * row. Both sides then share the smaller size, divided by fontScale so that sp conversion does not
 * scale twice. drawGaugeScale paints the panel, its outline and the row dividers.
 */
@file:JvmName("ReadoutPanelKt")

package app.dashboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.metrics.Metric
import kotlin.math.max

/**
 * Only metrics that are keys here can show a tagline, and any one of them in a row makes the whole
 * row try the tagline size.
 */
val taglines = mapOf(
    Metric.MOTOR   to "Temperatura ao vivo no Pro",
    Metric.ECONOMY to "Quanto seu carro faz, ao vivo",
)

/**
 * metrics needs at least six entries, because every row indexes both three-item slices.
 */
@Composable
fun ReadoutColumn(
    side: Side,
    layout: HeroLayout,
    metrics: ArrayList<Metric>,
    reads: ReadoutInputs,
    isPreview: Boolean,
    color: Color,
    onMetricClick: () -> Unit,
    onSwap: ((Pair<Side, Int>) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val columnWidth = layout.columnWidth
    // The left column starts at 0, and the right column ends at layout.width.
    val startX = if (side == Side.LEFT) 0f else layout.width - columnWidth
    val fontScale = LocalDensity.current.fontScale
    val rowHeights = layout.rowHeights

    // Uma medida por linha, igual nos dois lados: a com menos linhas de chamada e, depois, a menor fonte de valor.
    val rowSizes: List<CellSizes> = remember(layout, isPreview, fontScale, metrics) {
        List(3) { row ->
            val rowMetrics = Side.entries.map { entry ->
                (if (entry == Side.LEFT) metrics.take(3) else metrics.drop(3).take(3))[row]
            }
            // Preview mode, or disabled taglines, always sizes rows without tagline lines.
            val withTagline = !isPreview && layout.taglinesEnabled && rowMetrics.any { taglines.containsKey(it) }
            // Only the bottom row, index 2, gets the larger gaps and two tagline lines.
            val primary = row == 2
            val rowHeight = rowHeights[row]

            rowMetrics.map { kind ->
                val cellScale = layout.textScale
                val labelFont = max(10f, 10.5f * cellScale * fontScale)
                val gap = 12f * cellScale
                val valueFont = max(11f, gap * fontScale)
                val unitFont = max(10f, 11f * cellScale * fontScale)
                // This is the width left for digits after the padding and the unit, divided per
                // value character. With a width of 160, scale 1, a 3-character unit and a
                // 4-character value, the result is (160 − 24 − 26.32) / 2.32 ≈ 47.3. getValue
                // throws for a metric that is missing from either map.
                val maxDigitW = (columnWidth - 2 * gap - (GaugeLayouts.unitLengths.getValue(kind) * valueFont * 0.62f + 4f)) /
                    (GaugeLayouts.valueLengths.getValue(kind) * 0.58f)
                val curGap = if (primary) 34f else 22f
                val tag = (if (primary) 58f else 30f) * fontScale

                val sizes = if (withTagline) {
                    val full = GaugeLayouts.createSlot(
                        labelFont, valueFont, unitFont, cellScale, gap,
                        rowHeight, tag, maxDigitW, curGap, if (primary) 2 else 1
                    )
                    val labelLine = full.labelFont * 1.33f
                    val stacked = full.valueFont * 1.15f + labelLine
                    // Sem espaço para a chamada: volta ao tamanho sem ela.
                    if (!((full.taglineLines * full.taglineFont * 1.27f + stacked) * full.scale + full.padTop + full.padBottom <= 0.01f + rowHeight)) {
                        GaugeLayouts.createSlot(
                            labelFont, valueFont, unitFont, cellScale, gap,
                            rowHeight, tag, maxDigitW, curGap, 0
                        )
                    } else full
                } else GaugeLayouts.createSlot(
                    labelFont, valueFont, unitFont, cellScale, gap,
                    rowHeight, tag, maxDigitW, curGap, 0
                )

                // Fonts were computed already multiplied by fontScale. Dividing here keeps the sp
                // values from being scaled a second time.
                sizes.copy(
                    labelFont = sizes.labelFont / fontScale,
                    valueFont = sizes.valueFont / fontScale,
                    unitFont = sizes.unitFont / fontScale,
                    taglineFont = sizes.taglineFont / fontScale,
                    scale = fontScale,
                )
            }.minWith(compareBy<CellSizes> { it.taglineLines }.thenBy { it.valueFont })
        }
    }

    Column(modifier = modifier.offset(x = startX.dp, y = 0.dp).width(columnWidth.dp)) {
        (if (side == Side.LEFT) metrics.take(3) else metrics.drop(3).take(3)).forEachIndexed { index, metric ->
            val light = !isPreview && metric != Metric.SPEED
            val sizes = rowSizes[index]
            val reading = SensorDisplay.readoutText(metric, reads, !isPreview)
            val primary = index == 2
            // A tagline needs a light cell, a row size with lines and a key in taglines. Otherwise
            // the text is null.
            val tagline = if (light && sizes.taglineLines > 0) taglines[metric] else null
            val outer = side == Side.RIGHT
            val actionLabel = if (isPreview) "abrir o Rodax Scan" else "conhecer o Rodax Pro"
            // Without onSwap, no long click is installed. Otherwise the long click reports the
            // side and row index.
            val onLongClick: (() -> Unit)? = if (onSwap == null) null else { { onSwap(side to index) } }
            Readout(
                reading = reading,
                primary = primary,
                light = light,
                tagline = tagline,
                color = color,
                outer = outer,
                sizes = sizes,
                actionLabel = actionLabel,
                onClick = onMetricClick,
                onLongClick = onLongClick,
                modifier = Modifier.fillMaxWidth().height(rowHeights[index].dp),
            )
        }
    }
}

/**
 * Renders one clickable cell. The label sits at the top-left, and the value and any tagline sit
 * between two equal weighted spacers, so they are centred in the remaining height.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Readout(
    reading: ReadoutText,
    primary: Boolean,
    light: Boolean,
    tagline: String?,
    color: Color,
    outer: Boolean,
    sizes: CellSizes,
    actionLabel: String,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .combinedClickable(
                onClickLabel = actionLabel,
                role = Role.Button,
                onLongClickLabel = if (onLongClick != null) "trocar o dado" else null,
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .clearAndSetSemantics { contentDescription = reading.label },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = sizes.padHorizontal.dp, top = sizes.padTop.dp, end = sizes.padHorizontal.dp, bottom = sizes.padBottom.dp),
            horizontalAlignment = if (outer) Alignment.End else Alignment.Start,
        ) {
            ReadoutLabel(reading.label, light, sizes.labelFont, Modifier.align(Alignment.Start))
            Spacer(Modifier.weight(1f))
            ReadoutValue(reading, primary, light, color, sizes.valueFont, sizes.unitFont)
            if (tagline != null) {
                Text(
                    text = tagline,
                    color = color,
                    fontSize = sizes.taglineFont.sp,
                    lineHeight = (sizes.taglineFont * 1.27f).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = sizes.taglineLines,
                )
            }
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * leftX, width and height are in pixels, while divider positions are in dp and are multiplied by
 * density below.
 */
fun DrawScope.drawGaugeScale(
    leftX: Float, width: Float, height: Float, cornerRadius: CornerRadius,
    strokeWidth: Float, strokeColor: Color, dividers: List<Float>
) {
    val halfStroke = strokeWidth / 2f

    drawRoundRect(panelBackground, topLeft = Offset(leftX, 0f), size = Size(width, height), cornerRadius = cornerRadius)
    // The stroke is inset by half its width, so the whole line stays inside the filled rectangle.
    drawRoundRect(
        strokeColor,
        topLeft = Offset(leftX + halfStroke, halfStroke),
        size = Size(width - strokeWidth, height - strokeWidth),
        cornerRadius = cornerRadius,
        style = Stroke(strokeWidth),
    )
    // Divisórias entre as linhas, a partir da segunda posição.
    for (i in 1 until dividers.size) {
        val y = density * dividers[i]
        drawLine(strokeColor, start = Offset(leftX, y), end = Offset(leftX + width, y), strokeWidth = strokeWidth)
    }
}
