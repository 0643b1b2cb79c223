package app.ui.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.ComposeSource
import app.car.DrivingSettings
import app.car.SpeedSource
import app.license2.ComposeAction0
import app.license2.ComposeAction1
import app.license2.DispatchLambda
import app.license2.SettingsHintSize
import app.license2.SliderRow
import app.pro.effectiveSettings
import app.ui.AppUtils
import app.ui.InfoRow
import app.ui.VrumUtils

// ComposeScreens: the holder of screen parts that compiled Java calls statically and Kotlin calls qualified.

/** The settings sections' model under the name SettingsSectionContent imports. */
typealias ComposeModel = app.license2.ComposeModel

/** Runs a compiled restart lambda ([ComposeAction0] ...) as the composable it re-calls, with the current composer. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun runRestartLambda(lambda: Any) = (lambda as (Composer, Int) -> Unit)(currentComposer, 0)

/** Screen parts called as `ComposeScreens.X(...)`: statically from compiled Java, qualified from Kotlin. */
object ComposeScreens {
    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 1. */
    @JvmStatic
    @Composable
    fun ScreenSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 1))

    @JvmStatic
    @Composable
    fun ScreenSection(host: ComposeModel, modifier: Modifier) = InfoRow("Tela", modifier) {
        val s = host.settings
        VrumUtils.CheckboxRow("Relógio 24 horas", "Mostra 18:30 em vez de 6:30", s.clock24h, onCheckedChange = remember(host) { DispatchLambda(host, 9) })
        VrumUtils.CheckboxRow("Mostrar clima", "Previsão do tempo na barra de cima. Dados: MET Norway (CC BY 4.0)", s.weatherEnabled, onCheckedChange = remember(host) { DispatchLambda(host, 10) })
        host.PermissionWarning(SettingKey.WEATHER, "Sem acesso à localização, isto não funciona.")
        VrumUtils.CheckboxRow("Tela sempre acesa", "A tela não apaga sozinha com o Vrum aberto", s.keepScreenOn, onCheckedChange = remember(host) { DispatchLambda(host, 11) })
        VrumUtils.CheckboxRow("Tela cheia", "Esconde as barras do Android na tela inicial", s.fullscreen, onCheckedChange = remember(host) { DispatchLambda(host, 12) })
        // Without Pro the top gauges show as off, and a tap brings the licence panel.
        VrumUtils.CheckboxRow("Mostradores no topo", "Temperatura, bateria, trajeto, ar e esforço na tela em pé", effectiveSettings(s, s.isProUnlocked).topGauges, !s.isProUnlocked, host.onLockedClick, remember(host) { DispatchLambda(host, 13) })
        SliderRow("Tamanho da interface", s.uiScale, 0.6f..1.6f) { v -> host.update { it.copy(uiScale = v) } }
    }

    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 3. */
    @JvmStatic
    @Composable
    fun BrightnessSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 3))

    @JvmStatic
    @Composable
    fun BrightnessSection(host: ComposeModel, modifier: Modifier) = InfoRow("Brilho", modifier) {
        val s = host.settings
        VrumUtils.CheckboxRow("Brilho automático", "Troca entre o brilho de dia e o de noite pelo pôr do sol, mesmo com o mapa na frente", s.autoBrightness, onCheckedChange = remember(host) { DispatchLambda(host, 2) })
        host.PermissionWarning(SettingKey.AUTO_BRIGHTNESS, "Falta liberar \u201cModificar configurações do sistema\u201d para mudar o brilho.")
        VrumUtils.LabeledSlider("De dia", s.dayBrightness, remember(host) { DispatchLambda(host, 3) })
        VrumUtils.LabeledSlider("À noite", s.nightBrightness, remember(host) { DispatchLambda(host, 4) })
        Text(
            "Os dois níveis também valem para o botão de brilho da tela inicial. Em algumas centrais o brilho é da própria central e não muda.",
            color = AppColors.muted,
            fontSize = SettingsHintSize,
            fontFamily = AppFonts.regular,
        )
        AppUtils.AutoHeadlightsSection(host = host)
    }

    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 0. */
    @JvmStatic
    @Composable
    fun SpeedSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 0))

    @JvmStatic
    @Composable
    fun SpeedSection(host: ComposeModel, modifier: Modifier) = InfoRow("Velocidade", modifier) {
        val s = host.settings
        val isPro = s.isProUnlocked
        // Without Pro the default alert speed is shown, not the saved one.
        // Without Pro the default source is shown and the chips only bring the licence panel.
        val speedSource = if (isPro) s.speedSource else DrivingSettings.DEFAULT.speedSource
        VrumUtils.SectionHeader("De onde vem a velocidade", null, !isPro)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (source in SpeedSource.entries) {
                SpeedSourceChip(
                    source,
                    speedSource == source,
                    !isPro,
                    Modifier.weight(1f),
                    { if (isPro) host.update { it.copy(speedSource = source) } else host.onLockedClick() },
                )
            }
        }
        val kmh = if (isPro) s.speedAlertKmh else DrivingSettings.DEFAULT.speedAlertKmh
        // Without Pro the column brings the licence panel, and the slider is off.
        Column(if (!isPro) lockedFeature("Alerta de velocidade", host.onLockedClick) else Modifier) {
            VrumUtils.SectionHeader(
                if (kmh == 0) "Aviso de velocidade desligado" else "Avisar a partir de $kmh km/h",
                "Bipe e voz, com o mapa ou outro app na frente também",
                !isPro,
            )
            // 0..180 with 35 steps gives stops 5 km/h apart.
            Slider(
                value = kmh.toFloat(),
                onValueChange = remember(host) { DispatchLambda(host, 18) },
                enabled = isPro,
                valueRange = 0f..180f,
                steps = 35,
            )
        }
    }

    private fun speedSourceLabel(source: SpeedSource) = when (source) {
        SpeedSource.AUTO -> "Automático"
        SpeedSource.OBD -> "OBD2"
        SpeedSource.GPS -> "GPS"
    }

    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 2. */
    @JvmStatic
    @Composable
    fun IgnitionSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 2))

    @JvmStatic
    @Composable
    fun IgnitionSection(host: ComposeModel, modifier: Modifier) = InfoRow("Ignição", modifier) {
        val s = host.settings
        VrumUtils.CheckboxRow("Abrir com a ignição", "O Vrum vem para a frente quando a central liga (se ela avisar a ignição)", s.openOnBoot, onCheckedChange = remember(host) { DispatchLambda(host, 5) })
        host.PermissionWarning(SettingKey.OPEN_ON_BOOT, "Falta liberar \u201cSobrepor a outros apps\u201d para o Vrum abrir sozinho.")
        VrumUtils.CheckboxRow("Registrar viagens", "Salva distância e tempo de cada trajeto pelo GPS", s.trackTrips, onCheckedChange = remember(host) { DispatchLambda(host, 6) })
        host.PermissionWarning(SettingKey.TRIPS, "Sem acesso à localização, isto não funciona.")
    }

    /** A Pro feature's area without Pro: a tap on it ([onClick], named [label]) brings the licence panel. */
    @JvmStatic
    fun lockedFeature(label: String, onClick: () -> Unit): Modifier = Modifier.clickable(onClickLabel = label, onClick = onClick)

    /**
     * A speed-source chip, through its restart lambda ComposeAction1 (which calls [SystemToggleItem]); [onClick] may be a
     * compiled callback (ActionCallback), whose result is ignored.
     */
    @JvmStatic
    @Composable
    fun SpeedSourceChip(source: ComposeSource, selected: Boolean, locked: Boolean, modifier: Modifier, onClick: () -> Any?) =
        runRestartLambda(ComposeAction1(source, selected, locked, modifier, onClick, 0))

    /** One choice of where the speed comes from; [locked] (no Pro) shows a lock, and [onClick] then leads to the licence. */
    @JvmStatic
    @Composable
    fun SystemToggleItem(source: ComposeSource, selected: Boolean, locked: Boolean, modifier: Modifier, onClick: () -> Unit) {
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { Text(speedSourceLabel(source)) },
            modifier = modifier,
            leadingIcon = if (locked) {{ Icon(Icons.Filled.Lock, null) }} else null,
        )
    }

    /** The trips page's header: back, the title and the help (the trips tutorial). */
    @JvmStatic
    @Composable
    fun TripsHeader(onBack: () -> Unit, onHelp: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") }
            Text("Viagens", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
            IconButton(onClick = onHelp) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") }
        }
    }

    /** A trip figure (ComposeScreenLambda kind 8): [label] over [value]. */
    @Composable
    @JvmStatic
    fun LabelValue(label: String, value: String) = app.mibetor.ui.LabelValue(label, value)
}
