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

@Composable
internal fun SliderRow(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int = 0, enabled: Boolean = true, onChange: (Float) -> Unit) {
    Text(label)
    Slider(value = value, onValueChange = onChange, valueRange = range, steps = steps, enabled = enabled, modifier = Modifier.semantics { contentDescription = label })
}

/** [options] are the map apps for the split screen, [extras] the music players. */
@Composable
internal fun MapAndMusicSection(host: ComposeModel, options: List<String>, extras: List<String>) = InfoRow("Mapa e música") {
    val s = host.settings
    VrumUtils.CheckboxRow("Tela dividida", "Mapa e Vrum lado a lado", s.splitScreenEnabled) { v -> host.update { it.copy(splitScreenEnabled = v) } }
    options.forEach { pkg ->
        VrumUtils.CheckboxRow(pkg, "App de mapa (botão Mapa e tela dividida)", s.splitNavPackage == pkg) { host.update { it.copy(splitNavPackage = pkg) } }
    }
    extras.forEach { pkg ->
        VrumUtils.CheckboxRow(pkg, "Player de música padrão", s.defaultPlayerPackage == pkg) { host.update { it.copy(defaultPlayerPackage = pkg) } }
    }
}

@Composable
internal fun SoundSection(host: ComposeModel, onSelect: (String) -> Unit) = InfoRow("Sons") {
    val s = host.settings
    val context = LocalContext.current
    VrumUtils.CheckboxRow("Sons do Vrum", "Som da partida, do farol e da buzina", s.soundsEnabled) { v -> host.update { it.copy(soundsEnabled = v) } }
    VrumUtils.CheckboxRow("Avisos falados", "A voz diz o limite de velocidade e avisa se o motor esquentar", s.voiceAlerts) { v -> host.update { it.copy(voiceAlerts = v) } }
    SliderRow("Volume do bipe de velocidade", s.speedBeepVolume, 0f..1f) { v -> host.update { it.copy(speedBeepVolume = v) } }
    // The preview plays the beep at the chosen volume, as the speed alert does.
    val player = remember(context) { FeedbackPlayer(context) }
    TextButton(onClick = { player.playTone(s.speedBeepVolume) }) { Text("Testar bipe") }
    VrumUtils.CheckboxRow("Aviso de motor quente", "Fala quando a temperatura do motor passa do normal (adaptador OBD2)", s.engineTempAlertEnabled) { v -> host.update { it.copy(engineTempAlertEnabled = v) } }
    TextButton(onClick = { onSelect("") }) { Text("Veja em vídeo") }
}

/**
 * The welcome section: the installed version, the opening animation and voice, the greeting name,
 * the custom audio (picked, imported by AudioUriImportLauncher, removed by SettingsLaunchAction
 * kind 1), the startup volume and the tutorial of the opening.
 */
@Composable
internal fun AboutSection(settings: DrivingSettings, version: String, navHost: NavigationActions, host: ComposeModel? = null) = InfoRow("Abertura") {
    Text(if (settings.welcomeName.isBlank()) "Vrum $version" else "Olá, ${settings.welcomeName} · Vrum $version")
    if (host != null) WelcomeControls(host)
    TextButton(onClick = { navHost.onSelect("") }) { Text("Veja em vídeo") }
}

/** The System section (tutorials, permissions, update, news, music diagnostics, light calibration): ComposeScreenLambda kind 6. */
@Composable
internal fun SystemScreen(state: SystemSectionState) = InfoRow("Sistema") {
    app.mibetor.ui.ComposeScreenLambda(6, state).invoke(null, currentComposer, 0)
}

@Composable
internal fun AboutScreen() = InfoRow("Sobre") {
    val context = LocalContext.current
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    Text("Vrum ${version ?: ""}".trim())
    PurchaseButtons.SETTINGS_SECTION()
}

@Composable
private fun WelcomeControls(host: ComposeModel) {
    val s = host.settings
    val context = LocalContext.current
    val viewModel = host.viewModel
    VrumUtils.CheckboxRow("Animação de abertura", "O carro acende na tela quando o Vrum abre", s.startupAnimation) { v -> host.update { it.copy(startupAnimation = v) } }
    VrumUtils.CheckboxRow("Voz de boas-vindas", "O Vrum cumprimenta você pelo nome", s.welcomeVoice) { v -> host.update { it.copy(welcomeVoice = v) } }
    // The field keeps what is typed; the trimmed name is saved 600 ms after the typing stops (DelayedCallback,
    // StateSetterLambda kind 11), or when the field leaves the screen before that (KeyChangeHandler).
    val name = remember { mutableStateOf(s.welcomeName) }
    val saved = remember { mutableStateOf(s.welcomeName) }
    SideEffect { saved.value = s.welcomeName }
    val enabled = remember { mutableStateOf(true) }
    DisposableEffect(host.update) {
        KeyChangeHandler({ change -> host.update { change(it) as DrivingSettings } }, name, enabled, saved)
    }
    LaunchedEffect(name.value) { DelayedCallback(s.welcomeName, { k -> host.update { k(it) as DrivingSettings } }, enabled, name).run() }
    OutlinedTextField(
        value = name.value,
        onValueChange = { v -> name.value = v },
        label = { Text("Seu nome") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && viewModel != null) viewModel.viewModelScope.launch { AudioUriImportLauncher(context, uri, viewModel)() }
    }
    val audio = s.welcomeAudioPath.takeIf { it.isNotBlank() }?.let { File(it).name }
    ActionRow("Áudio da abertura", audio ?: "Nenhum áudio escolhido (até 15 s, 5 MB)", "Escolher", { picker.launch("audio/*") }, viewModel != null)
    if (viewModel != null) {
        Row {
            // The preview says the greeting with the typed name and the car (shareText), or plays the own audio.
            TextButton(onClick = { viewModel.viewModelScope.launch { shareText(viewModel, name.value) } }) { Text("Ouvir") }
            if (audio != null) TextButton(onClick = SettingsLaunchAction(1, viewModel, context)) { Text("Remover áudio") }
        }
    }
    SliderRow("Volume da abertura", s.welcomeVolume, 0f..1f) { v -> host.update { it.copy(welcomeVolume = v) } }
}
