package app.launcher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Navigation
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.LocalReadoutClick
import app.dashboard.PlanTier
import app.dashboard.ReadoutPick
import app.ui.AppScreens
import app.theme.AppColors
import app.ui3.showWelcomeScreen
import app.ui3.themeBackground
import apps.InstalledApp
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.launch
import app.media.PlayerCommand
import app.obd.BoundFunctionReference
import app.obd.ViewModelAction
import app.obd.ViewModelBinaryAction

/**
 * The home screen as the activity shows it: the view model's state drawn by [HomeScreen], its taps
 * turned into view-model calls or the activity's callbacks (garage, settings, the apps panel, the
 * navigation mode, trips, and the screens the activity gates on the free plan: garage, car scan, themes, dashboard).
 */
@Composable
fun LauncherScreen(
    viewModel: LauncherViewModel,
    onOpenGarage: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenNavMode: () -> Unit,
    onOpenCarScan: () -> Unit,
    onOpenDashboard: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenThemes: () -> Unit = onOpenSettings,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The plan is unknown until the settings are read: no locks and no Pro parts meanwhile.
    val tier = when {
        !state.loaded -> null
        state.settings.isProUnlocked -> PlanTier.PRO
        else -> PlanTier.FREE
    }
    val themeColor = Color(state.settings.accentArgb)
    val scope = rememberCoroutineScope()
    var pickSlot by remember { mutableStateOf<Int?>(null) }
    var readoutPick by remember { mutableStateOf<ReadoutPick?>(null) }
    var apps by remember { mutableStateOf<List<InstalledApp>>(emptyList()) }

    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        // As LauncherContent: only Pro gets the theme's background (or the custom wallpaper) under the layout.
        if (tier == PlanTier.PRO) {
            val settings = state.settings
            themeBackground(state.homeThemeId, themeColor, settings.backgroundMotion, settings.motionIntensity, settings.customWallpaperUri)
        }
        // The hero's readout slots: a long press opens "trocar o dado", whose choice the view model saves (J61).
        CompositionLocalProvider(LocalReadoutClick provides { readoutPick = it }) {
        HomeScreen(
            state,
            tier,
            themeColor,
            viewModel::launch,
            { slot ->
                pickSlot = slot
                viewModel.loadInstalledApps { apps = it }
            },
            { ViewModelAction(27, viewModel)() },
            { ViewModelAction(28, viewModel)() },
            // The media card's buttons: BoundFunctionReference 28 (the session, else the media key).
            { action ->
                BoundFunctionReference(1, viewModel, LauncherViewModel::class.java, "mediaAction", "mediaAction(Lapp/media/PlayerCommand;)V", 0, 28)
                    .invoke(PlayerCommand.valueOf(action.uppercase()))
            },
            { viewModel.adjustVolume(true) },
            { viewModel.adjustVolume(false) },
            // ViewModelAction's default kind: the first assistant that can be started.
            { ViewModelAction(VOICE_ASSISTANT, viewModel)() },
            { scope.launch { viewModel.toggleHeadlight() } },
            onOpenGarage,
            // ViewModelAction 24: day and night brightness swapped, or the write grant's screen without it.
            { ViewModelAction(24, viewModel)() },
            // ViewModelAction 26: the player last playing, else the configured one, through OpenMusicAppTask.
            { ViewModelAction(26, viewModel)() },
            onOpenApps,
            onOpenTrips,
            onOpenGarage,
            onOpenCarScan,
            onOpenThemes,
            onOpenSettings,
            onOpenDashboard,
        )
        }
        // The navigation mode's map button, at the left of the car section.
        IconButton(onOpenNavMode, Modifier.align(Alignment.CenterStart).padding(start = 16.dp, bottom = 120.dp)) { Icon(Icons.Rounded.Navigation, "Modo navegação", tint = themeColor) }
        // Last in the box, so the welcome overlay draws above the background and the layout.
        if (state.showWelcomeIntro) {
            val settings = state.settings
            showWelcomeScreen(
                state.selectedCar, settings.carPaintColorArgb, settings.customCarPhotoUri, settings.welcomeName, themeColor,
                settings, emptyList(), emptyList(), viewModel::dismissWelcome
            )
        }
    }

    readoutPick?.let { pick ->
        AppScreens.EditDataDialog(pick, System.currentTimeMillis(), { metric -> readoutPick = null; ViewModelBinaryAction(9, viewModel)(pick, metric) }, { readoutPick = null })
    }
    val slot = pickSlot
    if (slot != null) {
        AlertDialog(
            onDismissRequest = { pickSlot = null },
            confirmButton = {},
            dismissButton = { TextButton({ pickSlot = null }) { Text("Cancelar") } },
            title = { Text("Escolha o app do atalho") },
            text = {
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(apps) { app ->
                        Text(
                            app.label,
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    pickSlot = null
                                    scope.launch { if (!viewModel.setDockSlot(slot, app)) onOpenSettings() }
                                }
                                .padding(vertical = 12.dp),
                        )
                    }
                }
            },
        )
    }
}

/** A ViewModelAction kind past the listed ones: its default, the voice assistant. */
private const val VOICE_ASSISTANT = 29
