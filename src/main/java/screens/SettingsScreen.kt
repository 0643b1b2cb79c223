@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package screens

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.license2.ComposeModel
import app.license2.LauncherScreenContent
import app.navigation.NavigationActions
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch
import preferences.SettingsActions

/**
 * The settings screen: the view model's settings laid out by [LauncherScreenContent]; each change
 * goes through [SettingsViewModel.transformSettings] into the settings store.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, onBack: () -> Unit, actions: SettingsActions) {
    val settings by viewModel.settingsFlow.collectAsStateWithLifecycle()
    val licenseRow = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val navHost = remember(onBack, actions) { NavigationActions(onBack, actions.onOpenTutorial) }
    LauncherScreenContent(
        navHost = navHost,
        screen = actions,
        settings = settings,
        // The banner scrolls the licence panel into view.
        onOpenSettings = { scope.launch { licenseRow.bringIntoView() } },
        resources = ComposeModel(settings, viewModel::transformSettings),
        version = actions.currentVersion,
        options = emptyList(),
        extras = emptyList(),
        modifier = licenseRow,
    )
}
