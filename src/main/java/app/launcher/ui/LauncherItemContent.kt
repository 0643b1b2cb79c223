package app.launcher.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.TelemetrySnapshot
import app.dashboard.ReadoutPick
import app.dashboard.SensorDisplay
import app.metrics.Metric
import app.theme.AppColors

/**
 * One row of the readout picker (AppListLambda mode 1): up to three readouts by their titles, the slot's current one
 * marked; a tap hands the readout to [onPick].
 */
@Composable
fun LauncherItemContent(row: List<Metric>, readoutPick: ReadoutPick, nowMillis: Long, onPick: (Metric) -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        for (metric in row) {
            val current = metric == readoutPick.current
            Text(
                SensorDisplay.buildFor(metric, TelemetrySnapshot(), 0).label,
                Modifier.weight(1f).clickable { onPick(metric) }.padding(vertical = 12.dp, horizontal = 4.dp),
                color = if (current) AppColors.accent else AppColors.text,
                fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
