/*
 * Renders one readout as a label above its value inside a BoxWithConstraints. It takes the box's
 * bounds and the current font scale and passes them to GaugeSizing.measureGauge, which returns the
 * label, value and unit text sizes and whether the unit should be shown. When the unit is not
 * shown, the value is drawn from a copy of the readout whose unit is blank.
 */
package app.dashboard

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class CarLabelContent(
    val info: ReadoutText,
    val selected: Boolean,
    val maxWidth: Float,
    val highlighted: Boolean,
    val textColor: Color
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val constraints = scope.constraints
        // An unbounded width becomes positive infinity and an unbounded height becomes null, so
        // measureGauge can tell the two cases apart from a real limit.
        val maxWidthPx = if (constraints.hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY
        val maxHeightPx = if (constraints.hasBoundedHeight) scope.maxHeight.value else null
        val fontScale = LocalDensity.current.fontScale
        val labelLayout = GaugeSizing.measureGauge(info, selected, maxWidth, maxWidthPx, maxHeightPx, fontScale)
        Column(modifier = Modifier.padding(10.dp)) {
            var displayText = info
            ReadoutLabel(displayText.label, highlighted, labelLayout.labelSp)
            // The readout is copied rather than changed, so the caller's info keeps its unit.
            if (!labelLayout.showUnit) {
                displayText = ReadoutText(
                    displayText.label,
                    displayText.value,
                    "",
                    displayText.spoken,
                    displayText.stale
                )
            }
            ReadoutValue(
                displayText,
                selected,
                highlighted,
                textColor,
                labelLayout.valueSp,
                labelLayout.unitSp
            )
        }
    }
}
