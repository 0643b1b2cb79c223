package screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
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
    ScreenPage("Painel", onBack, { IconButton(onClick = { onOpenTutorial("vrum-scan") }) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") } }) {
        app.ui.compose2.DashboardScreen(DashboardState(telemetry), link::startDemo, currentComposer, 0)
    }
}
