/*
 * Shows a full-screen choice of two map apps for the navigation mode. Each map button runs an
 * ActionDispatcher built from its kind number and the view model, then calls onBestAppChanged. The
 * cancel button calls only onBestAppChanged, so the caller gets the same callback whether a map
 * app was chosen or not.
 */
package br.app.vrum.launcher.presentation.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.launcher.ui.ActionDispatcher

/** Modo navegação: escolhe o app de mapas; a escolha abre o app e fecha a folha. */
@Composable
fun NavModeSheetContent(viewModel: NavModeViewModel, onBestAppChanged: () -> Any?) {
    // Google Maps is ActionDispatcher kind 2, Waze kind 3.
    val open: (Int) -> Unit = { kind ->
        ActionDispatcher(kind, viewModel)()
        onBestAppChanged()
    }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Modo navegação", style = MaterialTheme.typography.titleLarge)
            Text("Abrir a rota com", Modifier.padding(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The dispatcher runs before onBestAppChanged, so whatever the caller does on that
                // callback happens after the map app has been asked to open.
                Button(onClick = { open(2) }) { Text("Google Maps") }
                Button(onClick = { open(3) }) { Text("Waze") }
            }
            // Cancel skips the dispatcher but still calls onBestAppChanged, and ignores its return
            // value just as open does.
            TextButton(onClick = { onBestAppChanged() }) { Text("Cancelar") }
        }
    }
}
