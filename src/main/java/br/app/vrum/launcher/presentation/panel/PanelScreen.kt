/*
 * Lists the installed apps from PanelViewModel's appsFlow and launches the one tapped. The view
 * model comes from Koin. The flow is collected with the lifecycle, so collection pauses while the
 * screen is not at least started. A tapped row passes its package name to launchApp and finishes
 * the activity only when that returns true. The close button finishes the activity in every case.
 */
package br.app.vrum.launcher.presentation.panel

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import app.launcher.ui.AppItem
import app.launcher.ui.RunLambda

/** Painel de apps: os apps instalados; tocar abre o app e fecha o painel. */
@Composable
fun PanelScreen(activity: Activity) {
    val model: PanelViewModel = koinViewModel()
    val apps by model.appsFlow.collectAsStateWithLifecycle()
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Row(Modifier.fillMaxWidth()) {
                // The weight makes the title take all the free width, which pushes the close
                // button to the end of the row.
                Text("Apps", Modifier.weight(1f).padding(8.dp), style = MaterialTheme.typography.titleLarge)
                TextButton(onClick = { activity.finish() }) { Text("Fechar") }
            }
            // The empty message shows above the LazyColumn, which is still laid out, just with no
            // rows.
            if (apps.isEmpty()) {
                Text("Nenhum app encontrado", Modifier.padding(8.dp))
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by package name, so the list must not hold the same package
                // twice; a duplicate key makes LazyColumn throw.
                items(apps, key = { it.packageName }) { app ->
                    Text(
                        app.label,
                        Modifier.fillMaxWidth().clickable(
                            onClick = RunLambda({ item: AppItem -> if (model.launchApp(item.packageName)) activity.finish() }, app, 0) as () -> Unit,
                        ).padding(16.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}
