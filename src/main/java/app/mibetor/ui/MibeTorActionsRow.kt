/*
 * Lays out the screen's action buttons in a flow row that wraps onto new lines when space runs
 * out, forwarding each click to a caller callback. The connection button always passes true, and
 * its label is derived from currentState, so it follows state changes on recomposition. The dialog
 * button only sets the caller-owned showDialog state, leaving the caller to show and dismiss the
 * dialog.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.theme.AppColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MibeTorActionsRow(
  onPrimaryAction: () -> Unit,
  onSecondaryAction: () -> Unit,
  onConnectionAction: (Boolean) -> Unit,
  currentState: MibeTorUiState,
  onSelectDevice: () -> Unit,
  showDialog: MutableState<Boolean>
) {
  FlowRow {
    Button(
        onClick = onPrimaryAction,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = AppColors.Accent, contentColor = AppColors.OnAccent
            ),
        content = MibeTorActionLabels.Primary
    )

    OutlinedButton(onClick = onSecondaryAction, content = MibeTorActionLabels.Secondary)

    OutlinedButton(onClick = { onConnectionAction(true) }) { ConnectionActionLabel(currentState) }

    OutlinedButton(onClick = { showDialog.value = true }, content = MibeTorActionLabels.Dialog)

    // Device selection is offered once telemetry is ready or while the adapter is busy
    if (currentState.telemetry.isTelemetryReady() ||
        BusyStates.contains(currentState.telemetry.devices)) {
      // This button appears or disappears on recomposition as telemetry readiness or the devices
      // state changes.
      OutlinedButton(onClick = onSelectDevice, content = MibeTorActionLabels.SelectDevice)
    }
  }
}
