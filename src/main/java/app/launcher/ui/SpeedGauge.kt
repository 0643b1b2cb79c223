package app.launcher.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import app.theme.AppColors

/**
 * The speed gauge's dial filling a [width] x [height] box (a dialog's content, ui3 DialogContent
 * kind 1): its 270-degree track; a tap runs [onClick].
 */
@Composable
fun SpeedGauge(width: Dp, height: Dp, onClick: () -> Unit, modifier: Modifier) {
    Canvas(modifier.size(width, height).clickable(onClick = onClick)) {
        val stroke = size.minDimension * 0.06f
        drawArc(
            AppColors.outline, 135f, 270f, false,
            style = Stroke(stroke, cap = StrokeCap.Round),
            topLeft = center.copy(center.x - size.minDimension / 2 + stroke, center.y - size.minDimension / 2 + stroke),
            size = androidx.compose.ui.geometry.Size(size.minDimension - 2 * stroke, size.minDimension - 2 * stroke),
        )
    }
}
