package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.dashboard.ReadoutPick
import app.dashboard.ScanDialogContent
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
            // The list is the instrument picker's (ScanDialogContent, kind 0).
            text = { Column { ScanDialogContent(pick, AppColors.accent, onPick).invoke(this) } },
        )
    }
}
