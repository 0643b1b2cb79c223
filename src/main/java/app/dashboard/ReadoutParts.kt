package app.dashboard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/** The hero's two readout columns: slots 0..2 on the left, 3..5 on the right. */
enum class Side { LEFT, RIGHT }

// The hero layout under the names the readout columns read.
val HeroLayout.width: Float get() = widthDp
val HeroLayout.columnWidth: Float get() = panelWidth
val HeroLayout.rowHeights: List<Float> get() = cellHeights.map { (it as Number).toFloat() }
val HeroLayout.taglinesEnabled: Boolean get() = showHints
val HeroLayout.textScale: Float get() = kr

// A cell's sizes under the names the readout columns read.
val CellSizes.labelFont: Float get() = labelSp
val CellSizes.valueFont: Float get() = valueSp
val CellSizes.unitFont: Float get() = unitSp
val CellSizes.taglineFont: Float get() = hintSp
val CellSizes.taglineLines: Int get() = hintLines
val CellSizes.padHorizontal: Float get() = padSide
val CellSizes.scale: Float get() = fontScale

/** These sizes with some replaced, as a data class copies. */
fun CellSizes.copy(
    labelFont: Float = labelSp,
    valueFont: Float = valueSp,
    unitFont: Float = unitSp,
    taglineFont: Float = hintSp,
    taglineLines: Int = hintLines,
    padTop: Float = this.padTop,
    padBottom: Float = this.padBottom,
    padHorizontal: Float = padSide,
    scale: Float = fontScale,
): CellSizes = CellSizes(labelFont, valueFont, unitFont, taglineFont, taglineLines, padTop, padBottom, padHorizontal, scale)

/** The readout panel's fill. */
val panelBackground = Color(0xFF0B1220)

/** A readout's title; [light] (a locked cell) draws it muted. */
@Composable
fun ReadoutLabel(text: String, light: Boolean, fontSize: Float, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier,
        color = if (light) AppColors.muted else AppColors.labelText,
        fontSize = fontSize.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** A readout's value and unit; the primary row's value takes [color], a locked ([light]) one is muted. */
@Composable
fun ReadoutValue(reading: ReadoutText, primary: Boolean, light: Boolean, color: Color, valueFont: Float, unitFont: Float) {
    val valueColor = when {
        light -> AppColors.muted
        primary -> color
        else -> AppColors.text
    }
    Row(verticalAlignment = Alignment.Bottom) {
        Text(reading.value, color = valueColor, fontSize = valueFont.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        if (!reading.unit.isNullOrEmpty()) {
            Text(
                reading.unit,
                Modifier.padding(start = 3.dp),
                color = if (light) AppColors.muted else AppColors.labelText,
                fontSize = unitFont.sp,
                maxLines = 1,
            )
        }
    }
}
