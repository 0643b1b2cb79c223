/*
 * Sizes gauge readouts for a cell. measureGauge derives a starting value size from scale and
 * density and builds three candidates with candidateLayout: first a full unit, then a smaller
 * unit, then no unit. It keeps the first candidate that reaches the minimum and converts the sizes
 * back by density. candidateLayout solves for the largest value size that fits the width, then
 * caps it by the height and the starting size.
 */
package app.dashboard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.math.MathUtils
import kotlin.math.max
import kotlin.math.min

object GaugeSizing {

    // Minimum number of value characters to budget for each unit.
    @JvmField
    val UNIT_DECIMALS = mapOf(
        "RPM" to 5, "km/h" to 3, "%" to 3, "°C" to 3, "bar" to 5, "V" to 4, "km/L" to 4, "km" to 5
    )

    /**
     * Picks the readout sizes for a cell: the first candidate whose value size reaches
     * the minimum wins, otherwise the last candidate is used.
     */
    @JvmStatic
    fun measureGauge(
        text: ReadoutText,
        large: Boolean,
        cellScale: Float,
        cellWidthDp: Float,
        maxBlockHeightDp: Float?,
        density: Float,
    ): InstrumentCellSize {
        val base = if (large) 58f else 30f
        val boost = MathUtils.clamp(cellScale, 0.6f, 2.2f)
        val startValueSp = boost * base * density
        val minValueSp = min(22f, startValueSp)
        val digits = text.value.length
        val unitBudget = UNIT_DECIMALS[text.unit] ?: 0
        val maxChars = max(digits, unitBudget)
        val unitLen = text.unit?.length ?: 0
        val baseUnitSp = max(10f, boost * 10.5f) * density
        val horizontalPadding = 20f
        val availableWidth = cellWidthDp - horizontalPadding

        val candidates = listOf(
            candidateLayout(maxChars, unitLen, availableWidth, maxBlockHeightDp, startValueSp, baseUnitSp, true),
            candidateLayout(maxChars, unitLen, availableWidth, maxBlockHeightDp, startValueSp, 10f, true),
            candidateLayout(maxChars, unitLen, availableWidth, maxBlockHeightDp, startValueSp, 10f, false),
        )
        // Example: small cell, scale 1, density 1, "120 km/h", 60dp wide (40 after padding): both
        // unit candidates give about 5, the unitless one gives 40 / 1.74 ≈ 23 ≥ 22, so the unit is
        // hidden.
        val result = candidates.firstOrNull { it.valueSp >= minValueSp } ?: candidates.last()
        val finalValueSp = max(result.valueSp, minValueSp)
        return InstrumentCellSize(
            max(11f, finalValueSp * 0.4f) / density,
            finalValueSp / density,
            result.unitSp / density,
            density,
            result.showUnit
        )
    }

    fun candidateLayout(
        maxChars: Int,
        unitLenUsed: Int,
        availableWidth: Float,
        maxBlockHeightDp: Float?,
        baseValueSp: Float,
        desiredUnitSp: Float,
        requestlabel: Boolean,
    ): InstrumentCellSize {
        val unitBudget = if (requestlabel) unitLenUsed else 0
        var valueSp = availableWidth
        // An unbounded width leaves valueSp infinite, so only the height cap and baseValueSp limit
        // it.
        if (availableWidth != Float.POSITIVE_INFINITY) {
            val digitEm = 0.58f
            val unitEm = 0.62f
            valueSp = if (unitBudget == 0) {
                availableWidth / (maxChars * digitEm)
            } else {
                // Solves for a value size with the unit drawn at 40% of it; if that unit would
                // fall below 11, the unit is fixed at 11 and the rest of the width goes to the
                // digits.
                val fit = (availableWidth - 4f) / ((unitBudget * unitEm * 0.4f) + (maxChars * digitEm))
                if (fit * 0.4f >= 11f) fit else (availableWidth - 4f - (unitBudget * unitEm * 11f)) / (maxChars * digitEm)
            }
        }
        if (maxBlockHeightDp != null) {
            // Height cap: subtract 20 of padding and a unit line of 1.33 times the unit size, then
            // divide by the 1.15 line height.
            valueSp = min(valueSp, (maxBlockHeightDp - 20f - desiredUnitSp * 1.33f) / 1.15f)
        }
        valueSp = min(baseValueSp, valueSp)
        return InstrumentCellSize(
            max(11f, valueSp * 0.4f),
            valueSp,
            desiredUnitSp,
            1f,
            requestlabel && unitLenUsed > 0
        )
    }

    /**
     * Width needed for [maxChars] value characters plus a four-character unit,
     * including padding.
     */
    @JvmStatic
    fun estimateHeight(maxChars: Int, large: Boolean, cellScale: Float): Float {
        val base = if (large) 58f else 30f
        val boost = MathUtils.clamp(cellScale, 0.6f, 2.2f)
        val valueSp = boost * base
        // For 3 characters, small, scale 1: label 12 × 4 × 0.62 = 29.76, value 3 × 30 × 0.58 + 4 =
        // 56.2, plus 20 padding, about 106.
        return max(11f, valueSp * 0.4f) * 4 * 0.62f + (maxChars * valueSp * 0.58f + 4f) + 20f
    }

    /** Whether a space of [width] x [height] is too small for the speed card's full size ([SpeedCardLayout.fitsCard]). */
    fun isCompact(width: Dp, height: Dp): Boolean = !SpeedCardLayout.fitsCard(width.value, height.value)

    /** The side column's width in a space of [width] x [height] ([SpeedCardLayout.computeInset]). */
    fun sideColumnWidth(width: Dp, height: Dp): Dp = SpeedCardLayout.computeInset(width.value, height.value).dp
}
