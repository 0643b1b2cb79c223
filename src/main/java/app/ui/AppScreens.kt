package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.TelemetrySnapshot
import app.dashboard.ReadoutPick
import app.dashboard.SensorDisplay
import app.metrics.Metric
import app.theme.AppColors

/** Dialogs of the home screen that the compiled lambdas call. */
object AppScreens {

    /**
     * "Trocar o dado": the readouts a hero slot can show, by their titles; the slot's current one
     * is marked. A tap hands the chosen metric to [onPick]; "Cancelar" or a tap outside dismisses.
     */
    @JvmStatic
    @Composable
    fun EditDataDialog(pick: ReadoutPick, nowMillis: Long, onPick: (Metric) -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            dismissButton = { TextButton(onDismiss) { Text("Cancelar") } },
            title = { Text("Trocar o dado") },
            text = {
                LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    items(Metric.entries) { metric ->
                        val current = metric == pick.current
                        Text(
                            SensorDisplay.buildFor(metric, TelemetrySnapshot(), 0).label,
                            Modifier
                                .fillMaxWidth()
                                .clickable { onPick(metric) }
                                .padding(vertical = 12.dp),
                            color = if (current) AppColors.accent else AppColors.text,
                            fontWeight = if (current) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }
            },
        )
    }
}
