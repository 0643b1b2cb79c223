package app.license2

import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.compose.material3.OutlinedTextField
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.car.DrivingSettings
import app.car.SpeedSource
import app.ui.compose2.AppColors
import app.ui.compose2.SettingKey
import app.ui3.FeedbackPlayer
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import app.navigation.NavigationActions
import app.ui.InfoRow
import app.update.UpdateAvailable
import app.update.UpdateChecking
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateIdle
import app.update.UpdateLatest
import app.update.UpdateVerified

/** The sections of the settings screen; one column shows them in this order. */
enum class SettingsSection { SCREEN, MAP_MUSIC, WELCOME, LICENSE, SOUNDS, IGNITION, BRIGHTNESS, SPEED, SYSTEM, ABOUT }

/**
 * What a section edits: the current [settings] and [update], which saves a change of them; the
 * [viewModel] runs the welcome audio's import and reset and the licence re-check.
 */
class ComposeModel(
    val settings: DrivingSettings,
    val update: ((DrivingSettings) -> DrivingSettings) -> Unit,
    val viewModel: SettingsViewModel? = null,
    /** The settings whose permission the system doesn't give now. */
    val missing: Set<SettingKey> = emptySet(),
    /** A tap on a Pro setting without Pro (the licence panel comes into view). */
    val onLockedClick: () -> Unit = {},
) {
    /** [text] under a setting while its permission is missing. */
    @Composable
    fun PermissionWarning(key: SettingKey, text: String) {
        if (key in missing) Text(text, color = AppColors.warning, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
internal fun SettingsHeader(onBack: () -> Unit, onHelp: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("Voltar") }
        Text("Configurações", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
        TextButton(onClick = onHelp) { Text("Ajuda") }
    }
}

@Composable
private fun CheckRow(label: String, hint: String, checked: Boolean, enabled: Boolean = true, onChange: (Boolean) -> Unit) {
    // The whole row toggles, not only the box.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, enabled, Role.Checkbox, onChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Text(label, fontWeight = FontWeight.SemiBold)
            Text(hint, style = MaterialTheme.typography.bodySmall)
        }
        Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

@Composable
private fun SliderRow(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int = 0, enabled: Boolean = true, onChange: (Float) -> Unit) {
    Text(label)
    Slider(value = value, onValueChange = onChange, valueRange = range, steps = steps, enabled = enabled, modifier = Modifier.semantics { contentDescription = label })
}

@Composable
private fun ActionRow(primary: String, secondary: String, buttonLabel: String, onClick: () -> Unit, enabled: Boolean = true) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(primary, fontWeight = FontWeight.SemiBold)
            Text(secondary, style = MaterialTheme.typography.bodySmall)
        }
        Button(onClick = onClick, enabled = enabled) { Text(buttonLabel) }
    }
}

@Composable
internal fun ScreenSection(host: ComposeModel) = InfoRow("Tela") {
    val s = host.settings
    CheckRow("Relógio 24 horas", "Mostra 18:30 em vez de 6:30", s.use24HourClock) { v -> host.update { it.copy(use24HourClock = v) } }
    CheckRow("Mostrar clima", "Previsão do tempo na barra de cima. Dados: MET Norway (CC BY 4.0)", s.weatherEnabled) { v -> host.update { it.copy(weatherEnabled = v) } }
    host.PermissionWarning(SettingKey.WEATHER, "Sem acesso à localização, isto não funciona.")
    CheckRow("Tela sempre acesa", "A tela não apaga sozinha com o Vrum aberto", s.keepScreenOn) { v -> host.update { it.copy(keepScreenOn = v) } }
    CheckRow("Tela cheia", "Esconde as barras do Android na tela inicial", s.fullscreen) { v -> host.update { it.copy(fullscreen = v) } }
    // Without Pro the top gauges show as off and can't be switched on.
    CheckRow("Mostradores no topo", "Temperatura, bateria, trajeto, ar e esforço na tela em pé", s.showHomeGauges && s.isProUnlocked, s.isProUnlocked) { v -> host.update { it.copy(showHomeGauges = v) } }
    if (!s.isProUnlocked) TextButton(onClick = host.onLockedClick) { Text("Liberar Pro") }
    SliderRow("Tamanho da interface", s.uiScale, 0.6f..1.6f) { v -> host.update { it.copy(uiScale = v) } }
}

/** [options] are the map apps for the split screen, [extras] the music players. */
@Composable
internal fun MapAndMusicSection(host: ComposeModel, options: List<String>, extras: List<String>) = InfoRow("Mapa e música") {
    val s = host.settings
    CheckRow("Tela dividida", "Mapa e Vrum lado a lado", s.splitScreenEnabled) { v -> host.update { it.copy(splitScreenEnabled = v) } }
    options.forEach { pkg ->
        CheckRow(pkg, "App de mapa (botão Mapa e tela dividida)", s.splitNavPackage == pkg) { host.update { it.copy(splitNavPackage = pkg) } }
    }
    extras.forEach { pkg ->
        CheckRow(pkg, "Player de música padrão", s.defaultPlayerPackage == pkg) { host.update { it.copy(defaultPlayerPackage = pkg) } }
    }
}

@Composable
internal fun BrightnessSection(host: ComposeModel) = InfoRow("Brilho") {
    val s = host.settings
    CheckRow("Brilho automático", "Troca entre o brilho de dia e o de noite pelo pôr do sol, mesmo com o mapa na frente", s.autoBrightness) { v -> host.update { it.copy(autoBrightness = v) } }
    host.PermissionWarning(SettingKey.AUTO_BRIGHTNESS, "Falta liberar \u201cModificar configurações do sistema\u201d para mudar o brilho.")
    SliderRow("De dia", s.dayBrightness, 0f..1f) { v -> host.update { it.copy(dayBrightness = v) } }
    SliderRow("À noite", s.nightBrightness, 0f..1f) { v -> host.update { it.copy(nightBrightness = v) } }
    Text(
        "Os dois níveis também valem para o botão de brilho da tela inicial. Em algumas centrais o brilho é da própria central e não muda.",
        color = AppColors.muted,
        style = MaterialTheme.typography.bodySmall,
    )
    CheckRow("Faróis automáticos", "Segue o farol do carro", s.autoHeadlights) { v -> host.update { it.copy(autoHeadlights = v) } }
}

@Composable
internal fun SoundSection(host: ComposeModel, onSelect: (String) -> Unit) = InfoRow("Sons") {
    val s = host.settings
    val context = LocalContext.current
    CheckRow("Sons do Vrum", "Som da partida, do farol e da buzina", s.soundsEnabled) { v -> host.update { it.copy(soundsEnabled = v) } }
    CheckRow("Avisos falados", "A voz diz o limite de velocidade e avisa se o motor esquentar", s.voiceAlerts) { v -> host.update { it.copy(voiceAlerts = v) } }
    SliderRow("Volume do bipe de velocidade", s.speedBeepVolume, 0f..1f) { v -> host.update { it.copy(speedBeepVolume = v) } }
    // The preview plays the beep at the chosen volume, as the speed alert does.
    val player = remember(context) { FeedbackPlayer(context) }
    TextButton(onClick = { player.playTone(s.speedBeepVolume) }) { Text("Testar bipe") }
    CheckRow("Aviso de motor quente", "Fala quando a temperatura do motor passa do normal (adaptador OBD2)", s.engineTempAlertEnabled) { v -> host.update { it.copy(engineTempAlertEnabled = v) } }
    TextButton(onClick = { onSelect("") }) { Text("Veja em vídeo") }
}

@Composable
internal fun SpeedSection(host: ComposeModel) = InfoRow("Velocidade") {
    val s = host.settings
    val isPro = s.isProUnlocked
    // Without Pro the default alert speed is shown, not the saved one.
    // Without Pro the default source is shown and the chips only bring the licence panel.
    val speedSource = if (isPro) s.speedSource else DrivingSettings.DEFAULT.speedSource
    Text("De onde vem a velocidade", fontWeight = FontWeight.SemiBold)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (source in SpeedSource.entries) {
            FilterChip(
                selected = speedSource == source,
                onClick = { if (isPro) host.update { it.copy(speedSource = source) } else host.onLockedClick() },
                label = { Text(speedSourceLabel(source)) },
                modifier = Modifier.weight(1f),
            )
        }
    }
    val kmh = if (isPro) s.speedAlertKmh else DrivingSettings.DEFAULT.speedAlertKmh
    Text(if (kmh == 0) "Aviso de velocidade desligado" else "Avisar a partir de $kmh km/h")
    Text("Bipe e voz, com o mapa ou outro app na frente também", style = MaterialTheme.typography.bodySmall)
    if (!isPro) TextButton(onClick = host.onLockedClick) { Text("Liberar Pro") }
    // 0..180 with 35 steps gives stops 5 km/h apart.
    Slider(
        value = kmh.toFloat(),
        onValueChange = { v -> host.update { it.copy(speedAlertKmh = v.toInt()) } },
        enabled = isPro,
        valueRange = 0f..180f,
        steps = 35,
    )
}

private fun speedSourceLabel(source: SpeedSource) = when (source) {
    SpeedSource.AUTO -> "Automático"
    SpeedSource.OBD -> "OBD2"
    SpeedSource.GPS -> "GPS"
}

@Composable
internal fun IgnitionSection(host: ComposeModel) = InfoRow("Ignição") {
    val s = host.settings
    CheckRow("Abrir com a ignição", "O Vrum vem para a frente quando a central liga (se ela avisar a ignição)", s.openOnBoot) { v -> host.update { it.copy(openOnBoot = v) } }
    host.PermissionWarning(SettingKey.OPEN_ON_BOOT, "Falta liberar \u201cSobrepor a outros apps\u201d para o Vrum abrir sozinho.")
    CheckRow("Registrar viagens", "Salva distância e tempo de cada trajeto pelo GPS", s.trackTrips) { v -> host.update { it.copy(trackTrips = v) } }
    host.PermissionWarning(SettingKey.TRIPS, "Sem acesso à localização, isto não funciona.")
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

/** The System section (tutorials, permissions, update), as kind 6 of ComposeScreenLambda lays it out. */
@Composable
internal fun SystemScreen(state: SystemSectionState) = InfoRow("Sistema") {
    ActionRow("Tutoriais", "Vídeos curtos que ensinam cada função do Vrum", "Assistir", SectionAction(state, 2))
    HorizontalDivider()
    val missing = state.missingPermissions
    ActionRow(
        "Permissões",
        if (missing == 0) "Tudo liberado" else "Faltam $missing permissões para tudo funcionar",
        "Revisar",
        state.onReviewPermissions,
    )
    HorizontalDivider()
    val updateState = state.updateState
    val version = state.currentVersion
    val text = when (updateState) {
        UpdateIdle -> "Versão instalada: $version"
        is UpdateChecking -> "Procurando atualização…"
        UpdateLatest -> "Você já tem a versão mais nova ($version)."
        is UpdateAvailable -> "Nova versão ${updateState.version} disponível (${updateState.sizeBytes / (1024 * 1024)} MB)."
        is UpdateDownloading -> "Baixando… ${updateState.percent}%"
        is UpdateVerified -> "Download verificado. Confirme a instalação na tela do Android."
        is UpdateFailed -> "Não deu certo: ${updateState.message}"
        else -> "Versão instalada: $version"
    }
    val installable = updateState is UpdateAvailable || updateState is UpdateVerified
    ActionRow(
        "Atualização do Vrum",
        text,
        if (updateState is UpdateAvailable) "Atualizar" else if (updateState is UpdateVerified) "Instalar" else "Verificar",
        if (installable) state.onInstallUpdate else state.onCheckUpdate,
        updateState !is UpdateChecking && updateState !is UpdateDownloading,
    )
    HorizontalDivider()
    var showHistory by rememberSaveable { mutableStateOf(false) }
    ActionRow("Novidades de cada versão", "O que mudou em cada atualização do Vrum", if (showHistory) "Ocultar" else "Ver", { showHistory = !showHistory })
    if (showHistory) {
        app.ui.compose2.VersionCard(version, currentComposer, 0)
    }
    HorizontalDivider()
    app.ui.compose2.LightCalibrationCard(currentComposer, 0)
    // The music probe is shown only when the activity hands on its report.
    val report = state.musicReport
    if (report != null) {
        HorizontalDivider()
        var showProbe by rememberSaveable { mutableStateOf(false) }
        ActionRow("Diagnóstico da música", "Se a música da central não aparece no Tocando agora", if (showProbe) "Ocultar" else "Ver", { showProbe = !showProbe })
        if (showProbe) app.ui.compose2.ScreenComposables.ProbeHelp(report, state.onProbeMusic)
    }
}

@Composable
internal fun AboutScreen() = InfoRow("Sobre") {
    val context = LocalContext.current
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    Text("Vrum ${version ?: ""}".trim())
}

@Composable
private fun WelcomeControls(host: ComposeModel) {
    val s = host.settings
    val context = LocalContext.current
    val viewModel = host.viewModel
    CheckRow("Animação de abertura", "O carro acende na tela quando o Vrum abre", s.startupAnimation) { v -> host.update { it.copy(startupAnimation = v) } }
    CheckRow("Voz de boas-vindas", "O Vrum cumprimenta você pelo nome", s.welcomeVoice) { v -> host.update { it.copy(welcomeVoice = v) } }
    // The field keeps what is typed; each change is saved as it goes.
    var name by remember { mutableStateOf(s.welcomeName) }
    OutlinedTextField(
        value = name,
        onValueChange = { v -> name = v; host.update { it.copy(welcomeName = v) } },
        label = { Text("Seu nome") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && viewModel != null) viewModel.viewModelScope.launch { AudioUriImportLauncher(context, uri, viewModel)() }
    }
    val audio = s.welcomeAudioPath.takeIf { it.isNotBlank() }?.let { File(it).name }
    ActionRow("Áudio da abertura", audio ?: "Nenhum áudio escolhido (até 15 s, 5 MB)", "Escolher", { picker.launch("audio/*") }, viewModel != null)
    if (audio != null && viewModel != null) {
        Row {
            // The preview plays the saved file as the opening does.
            TextButton(onClick = { viewModel.assistantVoice.scope.launch { viewModel.assistantVoice.speak("", s.welcomeAudioPath) } }) { Text("Ouvir") }
            TextButton(onClick = SettingsLaunchAction(1, viewModel, context)) { Text("Remover áudio") }
        }
    }
    SliderRow("Volume da abertura", s.welcomeVolume, 0f..1f) { v -> host.update { it.copy(welcomeVolume = v) } }
}
