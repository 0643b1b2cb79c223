package screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.dashboard.DashboardState
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import obd.DefaultCarScanRepository
import org.koin.compose.koinInject

/**
 * The OBD dashboard (Pro), MainActivity's entry: the adapter link's live snapshot on
 * [app.ui.compose2.DashboardScreen]; without an adapter it shows the "no adapter" message, whose
 * button starts the link's demo. The settings view model is the one MainActivity hands to its
 * settings-backed screens; the link comes from the app's graph.
 */
@Composable
fun DashboardScreen(
    viewModel: SettingsViewModel,
    onBack: () -> Unit,
    onOpenTutorial: (String) -> Unit,
    link: DefaultCarScanRepository = koinInject(),
) {
    val telemetry by link.uiState.collectAsStateWithLifecycle()
    BackHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") }
            Text("Painel", Modifier.weight(1f), fontSize = 22.sp, color = MaterialTheme.colorScheme.onBackground)
            IconButton(onClick = { onOpenTutorial("vrum-scan") }) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") }
        }
        app.ui.compose2.DashboardScreen(DashboardState(telemetry), link::startDemo)
    }
}
