package app.mibetor.ui

import androidx.compose.runtime.Composable
import app.car.DrivingSettings
import app.license2.ComposeModel
import app.license2.LicensePanel
import app.license2.SystemSectionState
import app.navigation.NavigationActions

/** The settings screen's licence panel (PanelContent's licence kind, as LauncherScreenContent calls it). */
@Composable
fun PanelContent(settings: DrivingSettings, navHost: NavigationActions, state: SystemSectionState, host: ComposeModel? = null) =
    LicensePanel(settings, navHost, state, host)
