package app.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.ReadoutPick
import app.media.AppListLambda
import app.metrics.Metric

/** Dialogs of the home screen that the compiled lambdas call. */
object AppScreens {

    /**
     * "Trocar o dado": the readouts a hero slot can show, by their titles under their groups; the slot's current one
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
                // The readouts grouped under their headers, three a row (AppListLambda mode 1).
                @Suppress("UNCHECKED_CAST")
                LazyColumn(Modifier.heightIn(max = 420.dp), content = AppListLambda(pick, nowMillis, onPick) as LazyListScope.() -> Unit)
            },
        )
    }
}
