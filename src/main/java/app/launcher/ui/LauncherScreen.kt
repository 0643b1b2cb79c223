package app.launcher.ui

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
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.car.MediaInfo
import app.theme.Surface
import app.theme.TextMuted
import app.theme.TextPrimary
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import app.contract.LayoutMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import app.car.CarBrand
import app.dashboard.CarTheme
import app.options.OptionItem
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
import app.dashboard.ReadoutPick
import app.ui.AppScreens
import apps.InstalledApp
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.launch
import app.media.PlayerCommand
import app.obd.BoundFunctionReference
import app.obd.ViewModelAction
import app.obd.ViewModelBinaryAction

/**
 * The home screen as the activity shows it: the view model's state laid out by the given ScaffoldContentLambda
 * (LauncherContent: the background, the layout for the screen's size, the welcome overlay), its taps turned into
 * view-model calls or the activity's callbacks (garage, settings, the apps panel, the navigation mode, trips, and the
 * screens the activity gates on the free plan: garage, car scan, themes, dashboard).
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
    val theme = when {
        !state.loaded -> CarTheme.LOADING
        state.settings.isProUnlocked -> CarTheme.PRO
        else -> CarTheme.FREE
    }
    val themeColor = Color(state.settings.accentArgb)
    val scope = rememberCoroutineScope()
    // LauncherContent's two states: the dock slot whose app is being picked (a slot's long press) and the car's tap.
    val pickSlot = remember { mutableStateOf<Int?>(null) }
    val carTapped = remember { mutableStateOf(false) }
    var readoutPick by remember { mutableStateOf<ReadoutPick?>(null) }
    var apps by remember { mutableStateOf<List<InstalledApp>>(emptyList()) }
    LaunchedEffect(pickSlot.value) { if (pickSlot.value != null) viewModel.loadInstalledApps { apps = it } }
    LaunchedEffect(carTapped.value) {
        if (carTapped.value) {
            carTapped.value = false
            onOpenGarage()
        }
    }
    // The headlight button: som_farol, then the flip (ActionDispatcher 0).
    val toggleHeadlights = { ActionDispatcher(0, viewModel)(); Unit }

    Box(Modifier.fillMaxSize()) {
        // The hero's readout slots: a long press opens "trocar o dado", whose choice the view model saves.
        CompositionLocalProvider(LocalReadoutClick provides { readoutPick = it }, LocalHeadlightToggle provides toggleHeadlights, LocalButtonStyle provides state.settings.buttonStyle) {
        ScaffoldContentLambda(
            theme,
            state,
            themeColor.value.toLong(),
            { app: String -> viewModel.launch(app) },
            { ViewModelAction(27, viewModel)() },
            { ViewModelAction(28, viewModel)() },
            // The media card's buttons: BoundFunctionReference 28 (the session, else the media key).
            BoundFunctionReference(1, viewModel, LauncherViewModel::class.java, "mediaAction", "mediaAction(Lapp/media/PlayerCommand;)V", 0, 28),
            { viewModel.adjustVolume(true) },
            { viewModel.adjustVolume(false) },
            // ViewModelAction's default kind: the first assistant that can be started.
            { ViewModelAction(VOICE_ASSISTANT, viewModel)() },
            toggleHeadlights,
            // ViewModelAction 24: day and night brightness swapped, or the write grant's screen without it.
            { ViewModelAction(24, viewModel)() },
            // ViewModelAction 26: the player last playing, else the configured one, through OpenMusicAppTask.
            { ViewModelAction(26, viewModel)() },
            onOpenApps,
            onOpenDashboard,
            onOpenTrips,
            onOpenGarage,
            onOpenCarScan,
            onOpenThemes,
            onOpenSettings,
            viewModel::dismissWelcome,
            pickSlot,
            carTapped,
        ).invoke(currentComposer, 0)
        }
        // The navigation mode's map button, at the left of the car section.
        IconButton(onOpenNavMode, Modifier.align(Alignment.CenterStart).padding(start = 16.dp, bottom = 120.dp)) { Icon(Icons.Rounded.Navigation, "Modo navegação", tint = themeColor) }
    }

    readoutPick?.let { pick ->
        AppScreens.EditDataDialog(pick, System.currentTimeMillis(), { metric -> readoutPick = null; ViewModelBinaryAction(9, viewModel)(pick, metric) }, { readoutPick = null })
    }
    val slot = pickSlot.value
    if (slot != null) {
        AlertDialog(
            onDismissRequest = { pickSlot.value = null },
            confirmButton = {},
            dismissButton = { TextButton({ pickSlot.value = null }) { Text("Cancelar") } },
            title = { Text("Escolha o app do atalho") },
            text = {
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(apps) { app ->
                        Text(
                            app.label,
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    pickSlot.value = null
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

/** The home's headlight toggle, for the layouts whose callbacks don't carry it (VehicleScreen's). */
internal val LocalHeadlightToggle = staticCompositionLocalOf<() -> Unit> { {} }

/** The home's layouts per screen size, in the order of LauncherContent's branches. */
internal enum class ScreenKind { WIDE, TALL, COMPACT }

/**
 * The layout for a screen of [widthDp] x [heightDp]: a head unit's landscape screen (800x480 and up) takes the scaled
 * 1024x600 design, a portrait one the home's column of sections, one narrower or lower than 360 dp the compact one.
 */
internal fun computeLayout(widthDp: Float, heightDp: Float): ScreenKind = when {
    minOf(widthDp, heightDp) < 360f -> ScreenKind.COMPACT
    widthDp >= heightDp -> ScreenKind.WIDE
    else -> ScreenKind.TALL
}

/** LauncherContent's scaled layout: VehicleScreen at the design size, through the given ScreenContentLambda. */
@Composable
internal fun ScaledLauncherContent(
    state: LauncherUiState,
    theme: CarTheme,
    brand: CarBrand,
    accentColor: Long,
    scope: BoxWithConstraintsScope,
    scale: Float,
    onLaunchApp: (String) -> Unit,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onMediaAction: (PlayerCommand) -> Unit,
    onVolumeUp: () -> Unit,
    onVolumeDown: () -> Unit,
    onVoiceAssistant: () -> Unit,
    onToggleBrightness: () -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenDashboard: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenSettings: () -> Unit,
    slotState: MutableState<Int?>,
    carTapState: MutableState<Boolean>,
) {
    ScreenContentLambda(
        state, theme, brand, accentColor, scope, scale, onLaunchApp, onToggleWifi, onToggleBluetooth, onMediaAction,
        onVolumeUp, onVolumeDown, onVoiceAssistant, onToggleBrightness, onOpenPlayer, onOpenApps, onOpenDashboard,
        onOpenTrips, onOpenGarage, onOpenMibeTor, onOpenThemes, onOpenSettings, slotState, carTapState,
    ).invoke(currentComposer, 0)
}

/** LauncherContent's compact layout: the home's sections with every callback, the dashboard's included. */
@Composable
internal fun ActionRow(
    state: LauncherUiState,
    theme: CarTheme,
    accentColor: Long,
    onLaunchApp: (String) -> Unit,
    onLongClickSlot: (Int) -> Unit,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onMediaAction: (PlayerCommand) -> Unit,
    onVolumeUp: () -> Unit,
    onVolumeDown: () -> Unit,
    onVoiceAssistant: () -> Unit,
    onToggleHeadlights: () -> Unit,
    onTapCar: () -> Unit,
    onToggleBrightness: () -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenDashboard: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenSettings: () -> Unit,
) = HomeScreen(
    state, theme, accentColor, onLaunchApp, onLongClickSlot, onToggleWifi, onToggleBluetooth, onMediaAction, onVolumeUp,
    onVolumeDown, onVoiceAssistant, onToggleHeadlights, onTapCar, onToggleBrightness, onOpenPlayer, onOpenApps, onOpenTrips,
    onOpenGarage, onOpenMibeTor, onOpenThemes, onOpenSettings, onOpenDashboard,
)

/**
 * The scaled home at its design size ([width] x [height] dp; GridLambda is its restart): the layout the settings
 * choose ([brand], which LauncherContent keeps at CARRO without Pro). A slot's long press hands the slot as a picker
 * item to [onPickSlot] (StateSetterLambda kind 8), the car's tap raises the home's flag ([onTapCar]).
 */
@Composable
fun VehicleScreen(
    state: LauncherUiState,
    theme: CarTheme,
    brand: CarBrand,
    accentColor: Long,
    width: Float,
    height: Float,
    onLaunchApp: (String) -> Unit,
    onPickSlot: (OptionItem) -> Unit,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
    onMediaAction: (PlayerCommand) -> Unit,
    onVolumeUp: () -> Unit,
    onVolumeDown: () -> Unit,
    onVoiceAssistant: () -> Unit,
    onTapCar: () -> Unit,
    onToggleBrightness: () -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenApps: () -> Unit,
    onOpenDashboard: () -> Unit,
    onOpenTrips: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenMibeTor: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val onLongClickSlot = { slot: Int -> onPickSlot(OptionItem(slot)) }
    // The layout modes in the order of the compiled when-table over CarBrand (SwitchMappings). The instrument layouts
    // (ScanScreenContent) take the car section's place between the header and the dock; the car, map and music modes
    // draw the sections' home.
    val mode = when (brand) {
        CarBrand.PAINEL -> LayoutMode.SCAN
        CarBrand.MINIMO -> LayoutMode.WIDE_STRIP
        CarBrand.ESTRADA -> LayoutMode.ROAD
        CarBrand.MAPA, CarBrand.MUSICA -> null
        CarBrand.WIDGETS -> LayoutMode.WIDGETS
        CarBrand.CARRO -> null
    }
    if (mode == null) {
        HomeScreen(
            state, theme, accentColor, onLaunchApp, onLongClickSlot, onToggleWifi, onToggleBluetooth,
            onMediaAction, onVolumeUp, onVolumeDown, onVoiceAssistant, LocalHeadlightToggle.current, onTapCar, onToggleBrightness,
            onOpenPlayer, onOpenApps, onOpenTrips, onOpenGarage, onOpenMibeTor, onOpenThemes, onOpenSettings, onOpenDashboard,
        )
        return
    }
    val themeColor = Color(accentColor.toULong())
    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(start = state.settings.sideMarginDp.dp, top = 10.dp, end = state.settings.sideMarginDp.dp, bottom = state.settings.bottomMarginDp.dp),
        verticalArrangement = Arrangement.spacedBy(SectionSpacing),
    ) {
        TopSection(state, planTierOf(theme), themeColor, onToggleWifi, onToggleBluetooth, onOpenSettings)
        // A gauge's tap opens the car scan, the car photo's the garage (the car's tap).
        Box(Modifier.weight(1f).fillMaxWidth()) { ScanScreenContent(state, mode, themeColor, onOpenMibeTor, onTapCar) }
        ShortcutCarousel(state, themeColor, onLaunchApp, onLongClickSlot, onOpenApps)
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            BottomControlBar(state, themeColor, maxWidth, onVoiceAssistant, onVolumeDown, onVolumeUp, onMediaAction, onOpenPlayer, onOpenMibeTor, onToggleBrightness, onOpenSettings)
        }
    }
}

/**
 * A light's round switch (the headlights beside the car; ToggleLambda is its restart): [icon] in the accent
 * [accentColor] (a packed Color), its disc lit while [on]; a tap runs [onClick].
 */
@Composable
fun LightToggle(icon: ImageVector, on: Boolean, accentColor: Long, onClick: () -> Unit) {
    val accent = Color(accentColor.toULong())
    Box(
        Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(if (on) accent.copy(alpha = 0.3f) else Surface.copy(alpha = 0.85f))
            .toggleable(on, role = Role.Switch, onValueChange = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, Modifier.size(24.dp), tint = accent)
    }
}

/**
 * A labelled action (the Pro row's "Meu Carro" and "Viagens"; ContentSlotLambda is its restart): [icon] and [text] in
 * the accent [accentColor] (a packed Color) on a pill edged [borderWidth] wide; a tap runs [onClick].
 */
@Composable
@JvmName("ActionButton")
fun ActionButton(icon: ImageVector, text: String, accentColor: Long, borderWidth: Dp = 1.dp, onClick: () -> Unit) {
    val accent = Color(accentColor.toULong())
    Row(
        Modifier
            .height(SmallPillHeight)
            .clip(RoundedCornerShape(50))
            .background(Surface.copy(alpha = 0.85f))
            .border(borderWidth, accent.copy(alpha = 0.5f), RoundedCornerShape(50))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(18.dp), tint = accent)
        Spacer(Modifier.width(6.dp))
        Text(text, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/**
 * The now-playing card (MediaPlayerCard; SectionLambda is its restart): title and artist of [mediaInfo] (a tap opens the
 * player, a long press runs [onLongClick]) and previous / play-pause / next in the accent [accentColor] (a packed Color),
 * [controlSize] each (48 dp without one), answering while [enabled]. [onSeek], [onOpenQueue], [onToggleShuffle] and
 * [onToggleRepeat] are the card's other actions, which this compact card doesn't draw.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@JvmName("MediaQuickActions")
fun MediaQuickActions(
    mediaInfo: MediaInfo,
    accentColor: Long,
    compact: Boolean,
    controlSize: Dp? = null,
    enabled: Boolean = true,
    onPrevious: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    onSeek: (Float) -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenQueue: () -> Unit,
    onToggleShuffle: () -> Unit,
    onToggleRepeat: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    val accent = Color(accentColor.toULong())
    val size = controlSize ?: 48.dp
    val hasTrack = mediaInfo.title.isNotBlank()
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Surface.copy(alpha = 0.8f))
            .padding(horizontal = 10.dp, vertical = if (compact) 4.dp else 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f).combinedClickable(enabled, onClickLabel = "abrir o player", onLongClick = onLongClick, onClick = onOpenPlayer)) {
            Text(if (hasTrack) mediaInfo.title else "Nada tocando", color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            mediaInfo.artist?.takeIf { hasTrack && it.isNotBlank() }?.let {
                Text(it, color = TextMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        RoundAction(Icons.Rounded.SkipPrevious, "Anterior", accent, size, if (enabled) onPrevious else ({}))
        RoundAction(
            if (mediaInfo.isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
            if (mediaInfo.isPlaying) "Pausar" else "Tocar",
            accent,
            size,
            if (enabled) onPlayPause else ({}),
        )
        RoundAction(Icons.Rounded.SkipNext, "Próxima", accent, size, if (enabled) onNext else ({}))
    }
}

/** A ViewModelAction kind past the listed ones: its default, the voice assistant. */
private const val VOICE_ASSISTANT = 29
