/*
 * Shows the trip history inside ScreenPage, reading the trip in progress and the finished trips
 * from two view model flows. Sharing goes straight to the view model. Deleting takes two steps:
 * the row's delete action stores the trip id in deleting, which brings up the confirmation dialog,
 * and confirming hands the trip to deleteTrip. The dialog looks the id up in the current list, so
 * it closes by itself if that trip leaves the list.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import app.obd.ActionLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.car.Trip
import app.mibetor.ui.ComposeScreenLambda
import app.mibetor.ui.ContentLambda
import app.mibetor.ui.NavigationCallbackAction
import app.ui.VrumUtils
import br.app.vrum.launcher.presentation.trips.TripsViewModel

/**
 * The trips history (Pro): the trip in progress and each finished trip with its date, distance,
 * duration and speeds; a trip is shared as text, or deleted after a confirmation.
 */
@Composable
fun TripsScreen(viewModel: TripsViewModel, onBack: () -> Unit, onOpenTutorial: (String) -> Unit) {
    // This is null while no trip is being recorded, which hides the in-progress card.
    val current by viewModel.currentTrip.collectAsStateWithLifecycle()
    val trips by viewModel.trips.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The id of the trip whose deletion waits for a confirmation (`app.obd.ActionLambda` kind 8 clears it).
    val deleting = remember { mutableStateOf<Long?>(null) }
    // NavigationCallbackAction 7: the tutorial at the trips' chapter ("viagens").
    ScreenPage("Viagens", onBack, { IconButton(onClick = NavigationCallbackAction(7, onOpenTutorial) as () -> Unit) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") } }) {
        // The trip under way is ComposeScreenLambda kind 8's card.
        current?.let { trip ->
            Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)).padding(12.dp)) {
                // The card's content is invoked with this Column as its scope and with the current
                // composer, so it draws inside the styled column.
                ComposeScreenLambda(8, trip).invoke(this, currentComposer, 0)
            }
        }
        // The empty note depends only on the finished list, so the in-progress card above can
        // still show alongside it.
        if (trips.isEmpty()) {
            Text("Nenhuma viagem registrada", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Rows are keyed by trip id, so when one trip is removed the other rows keep their
            // state and position.
            items(trips, key = { it.id }) { trip ->
                // ContentLambda 6 draws the row (date, distance, stats and the delete button); sharing stands beside it.
                Row(
                    Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row content is weighted to leave room for the share button. Its delete
                    // callback only records the id, so nothing is removed until the dialog
                    // confirms.
                    Box(Modifier.weight(1f)) { ContentLambda({ deleting.value = trip.id }, 6, trip).invoke(null, currentComposer, 0) }
                    IconButton(onClick = { viewModel.shareTrip(context, trip) }) { Icon(Icons.Filled.Share, "Compartilhar viagem") }
                }
            }
        }
    }
    // Placed outside ScreenPage so the dialog is not part of the list. A null id, or one no longer
    // in the list, matches no trip and shows nothing.
    trips.firstOrNull { it.id == deleting.value }?.let { trip ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            title = { Text("Excluir viagem?") },
            text = { Text("A viagem de ${TripsViewModel.dateText(trip)} será apagada.") },
            confirmButton = {
                TextButton(onClick = { ActionLambda(viewModel::deleteTrip, trip, deleting, 8)() }) { Text("Excluir") }
            },
            dismissButton = { TextButton(onClick = { deleting.value = null }) { Text("Cancelar") } },
        )
    }
}
