package app.ui.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import br.app.vrum.launcher.VrumApp

/** Screen pieces that the settings' compiled sections call. */
object ScreenComposables {
    /**
     * The music diagnostics of the System section: "Testar" probes the players again and shows the now-playing
     * monitor's report; the other button opens the access screen ([report], as MainActivity hands it on).
     */
    @Composable
    @JvmStatic
    fun ProbeHelp(report: () -> Unit, onProbe: () -> Unit) {
        val app = LocalContext.current.applicationContext as? VrumApp
        var text by remember { mutableStateOf<String?>(null) }
        Column {
            Text("O card Tocando agora lê as sessões de mídia: libere o acesso às notificações e teste de novo.", style = MaterialTheme.typography.bodySmall)
            Row {
                TextButton(onClick = { onProbe(); text = app?.nowPlayingMonitor?.report() }) { Text("Testar") }
                TextButton(onClick = report) { Text("Liberar acesso") }
            }
            text?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
