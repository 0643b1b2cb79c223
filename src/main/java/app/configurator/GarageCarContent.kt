/*
 * Builds composable content lambdas for the configurator: seat colour swatches for a flow row, a
 * button label that opens an app, and a status chip. The swatch builder walks SeatColors.options
 * in order. It marks the option equal to the selected colour forced to full opacity. It also
 * routes each swatch's click to onSelect with that option's ARGB. The label and chip builders only
 * lay out text in the given colour, the chip putting a dot of innerSpacing size before it.
 */
package app.configurator

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.CarCatalog
import app.car.SeatColors
import app.dashboard.CountdownText as ReadoutLabel
import app.dashboard.innerSpacing
import app.apps.AppItem
import app.theme.AccentColor
import app.theme.AppFontFamily
import app.theme.OutlineColor

/** Seat colour swatches; the one matching [selectedArgb] gets a thicker border and a check mark. */
@OptIn(ExperimentalLayoutApi::class)
internal fun seatColorSwatches(
    selectedArgb: Long,
    onSelect: (Long) -> Unit,
): @Composable FlowRowScope.() -> Unit = {
    for ((name, argb) in SeatColors.options) {
        // The selected colour is compared as fully opaque RGB.
        val selected = (selectedArgb and 0xFFFFFFL or 0xFF000000L) == argb
        // Clipping before background keeps the fill circular. The semantics object is remembered
        // per name and selection, so it is rebuilt only when either changes. Example: selectedArgb
        // 0x00FF0000 becomes 0xFFFF0000 and so matches an opaque red option.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(Color(argb))
                .border(if (selected) 2.dp else 1.dp, if (selected) AccentColor else OutlineColor, CircleShape)
                .clickable { onSelect(argb) }
                .semantics(properties = remember(name, selected) { BankChipSemantics(name, selected) }),
            contentAlignment = Alignment.Center,
        ) {
            // The red, green and blue bytes are shifted out of the ARGB. For example, 0xFFF5F5DC
            // gives 245, 245 and 220. CarCatalog.luminance above 0.5 picks black.
            if (selected) {
                // Dark mark on light swatches, light mark on dark ones.
                val tint = if (CarCatalog.luminance(
                        (argb shr 16 and 0xFFL).toInt(),
                        (argb shr 8 and 0xFFL).toInt(),
                        (argb and 0xFFL).toInt(),
                    ) > 0.5f
                ) Color.Black else Color.White
                // No description, since the swatch's semantics already report its name and
                // selected state.
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
            }
        }
    }
}

/** Label of the button that opens [app]. */
internal fun openAppButtonLabel(app: AppItem, color: Color): @Composable RowScope.() -> Unit = {
    Text("Abrir " + app.title, color = color, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
}

/** Status chip content: a coloured dot followed by [text]. */
internal fun statusChipContent(text: String, color: Color): @Composable RowScope.() -> Unit = {
    Canvas(Modifier.size(innerSpacing)) { drawCircle(color) }
    ReadoutLabel(text, color)
}
