package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorBorder

/** A bar [heightDp] tall filled to [fraction] (0..1) in [color] over [trackColor] (the border colour when null). */
@Composable
fun GaugeBar(fraction: Float, heightDp: Float, color: Color, trackColor: Color?) {
    Box(Modifier.fillMaxWidth().height(heightDp.dp).clip(RoundedCornerShape(heightDp.dp)).background(trackColor ?: ColorBorder)) {
        Box(Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).height(heightDp.dp).background(color))
    }
}

/** The scale and shift that place a plotted point on the canvas. */
data class PlotTransform(val scale: Float, val offsetX: Float, val offsetY: Float)
