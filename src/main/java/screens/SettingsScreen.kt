@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package screens

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.ui.compose2.SettingKey
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.license2.ComposeModel
import app.license2.LauncherScreenContent
import app.license2.MapAppsLoadCollector
import app.license2.MusicAppsLoadCollector
import app.license2.RefreshCoroutine
import app.license2.SettingsRefreshJob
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
    val context = LocalContext.current
    // The view model's one-shot messages (welcome audio saved or refused) show while the screen is open.
    LaunchedEffect(viewModel) { SettingsRefreshJob(viewModel, context)() }
    // Read again each time the screen comes back, e.g. from the system screen that grants one.
    var permissions by remember { mutableStateOf(readPermissionStatus(context, false, false)) }
    LifecycleResumeEffect(context) {
        permissions = readPermissionStatus(context, false, false)
        onPauseOrDispose { }
    }
    // The section's pickers: installed apps that open a place (geo:) and music players, each loaded on the IO dispatcher.
    val mapApps by produceState(emptyList<String>(), context) { MapAppsLoadCollector(context)(this) }
    val players by produceState(emptyList<String>(), context) { MusicAppsLoadCollector(context)(this) }
    LauncherScreenContent(
        navHost = navHost,
        screen = actions,
        settings = settings,
        // The banner scrolls the licence panel into view.
        onOpenSettings = { scope.launch { RefreshCoroutine(licenseRow)() } },
        resources = ComposeModel(
            settings,
            viewModel::transformSettings,
            viewModel,
            SettingKey.entries.filterTo(mutableSetOf()) { it.isMissing(permissions) },
            { scope.launch { RefreshCoroutine(licenseRow)() } },
        ),
        version = actions.currentVersion,
        options = mapApps,
        extras = players,
        modifier = licenseRow,
    )
}
