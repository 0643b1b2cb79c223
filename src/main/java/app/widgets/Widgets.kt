package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.launcher.ui.LauncherUiState
import app.metrics.MetricSet
import app.ui.compose2.ScreenComposables

/** The instrument layouts' dividers. */
object Dividers {
    /** A rule in [accent], as thick and long as [modifier] sizes it. */
    @Composable
    fun line(modifier: Modifier, accent: Color) {
        Box(modifier.background(accent.copy(alpha = 0.25f)))
    }
}

/** The instrument layouts' strip of readouts. */
object SensorStrip {
    /** [set]'s readouts for [state] side by side ([ScreenComposables.CarSetRow]), each tap going to [onClick]. */
    @Composable
    fun drawSensor(state: LauncherUiState, set: MetricSet, accent: Color, scale: Float, onClick: () -> Unit, modifier: Modifier) {
        ScreenComposables.CarSetRow(state, set, accent.value.toLong(), scale, onClick, modifier)
    }
}
