/*
 * Composables for the sections of the settings screen, each wrapped in InfoRow under a Portuguese
 * title. Most sections read `host.settings` and save a change through `host.update`, which copies
 * the settings with one field changed. The map-and-music, welcome and system sections hand their
 * content to PanelContent or ComposeScreenLambda by a kind number and run the returned lambda with
 * the current composer. The welcome section builds a SettingsPair of callbacks that start audio
 * picking, import, clearing and preview on the view model's scope. It only builds them when a host
 * is given.
 */
package app.license2

import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.compose.material3.OutlinedTextField
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.car.DrivingSettings
import app.ui.compose2.runRestartLambda
import app.ui3.FeedbackPlayer
import app.mibetor.ui.ReleaseNotesRenderer
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import app.navigation.NavigationActions
import app.ui.ActionRow
import app.ui.InfoRow
import app.ui.SettingsPair
import app.mibetor.ui.PanelContent
import app.ui.VrumUtils
import app.update.UpdateAvailable
import app.update.UpdateChecking
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateIdle
import app.update.UpdateLatest
import app.update.UpdateVerified

/** The sections of the settings screen; one column shows them in this order. */
enum class SettingsSection { SCREEN, MAP_MUSIC, WELCOME, LICENSE, SOUNDS, IGNITION, BRIGHTNESS, SPEED, SYSTEM, ABOUT }

/** The screen's header ([UiSupport.SettingsHeader]), through its restart lambda ComposeAction3 kind 1. */
@Composable
internal fun SettingsHeader(onBack: () -> Unit, onHelp: () -> Unit) = runRestartLambda(ComposeAction3(onBack, onHelp, 0, 1))

/**
 * A label followed by a slider. The label also serves as the slider's accessibility name. With
 * `steps` at 0 the slider is continuous, and `onChange` receives every value while dragging.
 */
@Composable
internal fun SliderRow(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int = 0, enabled: Boolean = true, onChange: (Float) -> Unit) {
    Text(label)
    Slider(value = value, onValueChange = onChange, valueRange = range, steps = steps, enabled = enabled, modifier = Modifier.semantics { contentDescription = label })
}

/** The map and music section: PanelContent's else kind over [options] (the map apps) and [extras] (the music players). */
@Composable
internal fun MapAndMusicSection(host: ComposeModel, options: List<String>, extras: List<String>) = InfoRow("Mapa e música") {
    // Kind 6 selects the map-and-music content. The returned lambda is called in place with the
    // current composer and changed flags 0.
    PanelContent(host, options, extras, 6).invoke(null, currentComposer, 0)
}

@Composable
internal fun SoundSection(host: ComposeModel, onSelect: (String) -> Unit) = InfoRow("Sons") {
    // The settings are read once per composition, so the beep test below plays the volume from the
    // last composition, not a drag still in progress.
    val s = host.settings
    val context = LocalContext.current
    // Each checkbox saves only its own field through a copy, leaving the other settings as they
    // were.
    VrumUtils.CheckboxRow("Sons do Vrum", "Som da partida, do farol e da buzina", s.soundsEnabled) { v -> host.update { it.copy(soundsEnabled = v) } }
    VrumUtils.CheckboxRow("Avisos falados", "A voz diz o limite de velocidade e avisa se o motor esquentar", s.voiceAlerts) { v -> host.update { it.copy(voiceAlerts = v) } }
    // The volume is a fraction from 0 to 1, with no steps.
    SliderRow("Volume do bipe de velocidade", s.speedBeepVolume, 0f..1f) { v -> host.update { it.copy(speedBeepVolume = v) } }
    // The preview plays the beep at the chosen volume, as the speed alert does.
    val player = remember(context) { FeedbackPlayer(context) }
    TextButton(onClick = { player.playTone(s.speedBeepVolume) }) { Text("Testar bipe") }
    VrumUtils.CheckboxRow("Aviso de motor quente", "Fala quando a temperatura do motor passa do normal (adaptador OBD2)", s.engineTempAlertEnabled) { v -> host.update { it.copy(engineTempAlertEnabled = v) } }
    TextButton(onClick = { onSelect("") }) { Text("Veja em vídeo") }
}

/**
 * The welcome section: the installed version, then PanelContent kind 5 (the opening animation and voice,
 * the greeting name, the own audio picked (AudioUriImportLauncher), previewed and removed
 * (SettingsLaunchAction kind 1), the start chime's volume), then the tutorial of the opening.
 */
@Composable
internal fun AboutSection(settings: DrivingSettings, version: String, navHost: NavigationActions, host: ComposeModel? = null) = InfoRow("Abertura") {
    // A blank or whitespace-only welcome name shows just "Vrum" and the version. Otherwise the
    // name is greeted before the version.
    Text(if (settings.welcomeName.isBlank()) "Vrum $version" else "Olá, ${settings.welcomeName} · Vrum $version")
    // Without a host, the section shows only the version line and the video button.
    if (host != null) {
        val context = LocalContext.current
        val viewModel = host.viewModel
        // GetContent yields a null uri when the user cancels, so nothing is imported. The import
        // runs on viewModelScope, so it can finish after this composition leaves.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null && viewModel != null) viewModel.viewModelScope.launch { AudioUriImportLauncher(context, uri, viewModel)() }
        }
        // `onUpdate` passes the panel's change to `host.onAction` through an unchecked cast, and
        // `onOpen` does nothing. The clear and preview callbacks do nothing without a view model.
        val callbacks = SettingsPair(
            onUpdate = { change -> host.onAction(change as (Any?) -> Any?) },
            onOpen = {},
            onPickAudio = { picker.launch("audio/*") },
            onClearAudio = { if (viewModel != null) SettingsLaunchAction(1, viewModel, context)() },
            onPreview = { name -> if (viewModel != null) viewModel.viewModelScope.launch { shareText(viewModel, name) } },
        )
        // A blank audio path is passed as null, so the panel sees no audio of the user's own.
        PanelContent(callbacks, host.settings, host.settings.welcomeAudioPath.takeIf { it.isNotBlank() }, 5).invoke(null, currentComposer, 0)
    }
    TextButton(onClick = { navHost.onSelect("") }) { Text("Veja em vídeo") }
}

/** The System section (tutorials, permissions, update, news, music diagnostics, light calibration): ComposeScreenLambda kind 6. */
@Composable
internal fun SystemScreen(state: SystemSectionState) = InfoRow("Sistema") {
    // Kind 6 selects the System content. Its lambda is run in place with the current composer.
    app.mibetor.ui.ComposeScreenLambda(6, state).invoke(null, currentComposer, 0)
}

@Composable
internal fun AboutScreen() = InfoRow("Sobre") {
    val context = LocalContext.current
    // getPackageInfo can throw for an unknown package, and versionName can be null. Either case
    // leaves `version` null.
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    // With no version, `trim` drops the trailing space, so the text reads just "Vrum".
    Text("Vrum ${version ?: ""}".trim())
    PurchaseButtons.SETTINGS_SECTION()
}
