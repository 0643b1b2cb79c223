/*
 * Draws the controls of one settings section inside a Compose screen, all read from the host
 * model's current DrivingSettings. Section 0 holds brightness, 1 holds startup and trip logging, 2
 * holds clock and display options, and any other value holds speed source and speed alert. Each
 * checkbox and slider handler is a DispatchLambda built from the host and a number, remembered
 * with host as its key. The speed source chips use ActionCallback instead. Pro-only controls show
 * effective or default values and are locked when Pro is off, with host.onLockedClick as their
 * locked click handler.
 */
package app.license2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.DrivingSettings
import app.car.SpeedSource
import app.mibetor.ui.ActionCallback
import app.pro.effectiveSettings
import app.ui.AppUtils
import app.ui.VrumUtils
import app.ui.compose2.AppColors
import app.ui.compose2.AppFonts
import app.ui.compose2.ComposeModel
import app.ui.compose2.ComposeScreens
import app.ui.compose2.SettingKey

// Body of one settings section; [section] picks which one is drawn.
class SettingsSectionContent(
    private val host: ComposeModel,
    private val section: Int,
) {
    @Composable
    operator fun invoke() {
        // The cast throws if host.settings holds anything other than DrivingSettings. Every branch
        // below reads from this one snapshot.
        val settings = host.settings as DrivingSettings
        when (section) {
            0 -> {
                // Keyed on host only, so the same handler instance survives recompositions until
                // the host object changes.
                val onAutoBrightness = remember(host) { DispatchLambda(host, 2) }
                VrumUtils.CheckboxRow(
                    labelPt = "Brilho automático",
                    hintPt = "Troca entre o brilho de dia e o de noite pelo pôr do sol, mesmo com o mapa na frente",
                    checked = settings.autoBrightness,
                    onCheckedChange = onAutoBrightness,
                )
                // Only the key and message are passed. Any decision to show or hide the warning is
                // made inside host.
                host.PermissionWarning(
                    SettingKey.AUTO_BRIGHTNESS,
                    "Falta liberar \u201cModificar configurações do sistema\u201d para mudar o brilho.",
                )
                VrumUtils.SpacerBlock()
                val onDayBrightness = remember(host) { DispatchLambda(host, 3) }
                // Both sliders show the saved levels directly, since brightness is not Pro-gated
                // here. Each slider has its own remembered handler (3 and 4).
                VrumUtils.LabeledSlider("De dia", settings.dayBrightness, onDayBrightness)
                val onNightBrightness = remember(host) { DispatchLambda(host, 4) }
                VrumUtils.LabeledSlider("À noite", settings.nightBrightness, onNightBrightness)
                Text(
                    text = "Os dois níveis também valem para o botão de brilho da tela inicial. Em algumas centrais o brilho é da própria central e não muda.",
                    color = AppColors.muted,
                    fontSize = SettingsHintSize,
                    fontFamily = AppFonts.regular,
                )
                VrumUtils.SpacerBlock()
                // Headlight options live in a separate composable that receives the whole host
                // rather than a settings value.
                AppUtils.AutoHeadlightsSection(host = host)
            }

            1 -> {
                // This section has no Pro check. Both checkboxes reflect the saved values as they
                // are.
                val onOpenOnBoot = remember(host) { DispatchLambda(host, 5) }
                VrumUtils.CheckboxRow(
                    labelPt = "Abrir com a ignição",
                    hintPt = "O Vrum vem para a frente quando a central liga (se ela avisar a ignição)",
                    checked = settings.openOnBoot,
                    onCheckedChange = onOpenOnBoot,
                )
                host.PermissionWarning(
                    SettingKey.OPEN_ON_BOOT,
                    "Falta liberar \u201cSobrepor a outros apps\u201d para o Vrum abrir sozinho.",
                )
                VrumUtils.SpacerBlock()
                val onTrackTrips = remember(host) { DispatchLambda(host, 6) }
                VrumUtils.CheckboxRow(
                    labelPt = "Registrar viagens",
                    hintPt = "Salva distância e tempo de cada trajeto pelo GPS",
                    checked = settings.trackTrips,
                    onCheckedChange = onTrackTrips,
                )
                // Trips here and weather in section 2 use the same message but different keys, so
                // each can be warned about on its own.
                host.PermissionWarning(SettingKey.TRIPS, "Sem acesso à localização, isto não funciona.")
            }

            2 -> {
                val onClock24h = remember(host) { DispatchLambda(host, 9) }
                VrumUtils.CheckboxRow(
                    labelPt = "Relógio 24 horas",
                    hintPt = "Mostra 18:30 em vez de 6:30",
                    checked = settings.clock24h,
                    onCheckedChange = onClock24h,
                )
                VrumUtils.SpacerBlock()
                val onWeather = remember(host) { DispatchLambda(host, 10) }
                VrumUtils.CheckboxRow(
                    labelPt = "Mostrar clima",
                    hintPt = "Previsão do tempo na barra de cima. Dados: MET Norway (CC BY 4.0)",
                    checked = settings.weatherEnabled,
                    onCheckedChange = onWeather,
                )
                host.PermissionWarning(SettingKey.WEATHER, "Sem acesso à localização, isto não funciona.")
                VrumUtils.SpacerBlock()
                val onKeepScreenOn = remember(host) { DispatchLambda(host, 11) }
                VrumUtils.CheckboxRow(
                    labelPt = "Tela sempre acesa",
                    hintPt = "A tela não apaga sozinha com o Vrum aberto",
                    checked = settings.keepScreenOn,
                    onCheckedChange = onKeepScreenOn,
                )
                VrumUtils.SpacerBlock()
                val onFullscreen = remember(host) { DispatchLambda(host, 12) }
                VrumUtils.CheckboxRow(
                    labelPt = "Tela cheia",
                    hintPt = "Esconde as barras do Android na tela inicial",
                    checked = settings.fullscreen,
                    onCheckedChange = onFullscreen,
                )
                VrumUtils.SpacerBlock()
                // Only this row in the section goes through effectiveSettings with the Pro flag.
                // Its checkbox shows the effective topGauges, not the raw saved one.
                val effective = effectiveSettings(settings, settings.isProUnlocked)
                val locked = !settings.isProUnlocked
                val onTopGauges = remember(host) { DispatchLambda(host, 13) }
                // Unlike the rows above, this one also takes the lock state and
                // host.onLockedClick, so a locked row still has a click target.
                VrumUtils.CheckboxRow(
                    "Mostradores no topo",
                    "Temperatura, bateria, trajeto, ar e esforço na tela em pé",
                    effective.topGauges,
                    locked,
                    host.onLockedClick as () -> Unit,
                    onTopGauges,
                )
            }

            else -> {
                val isPro = settings.isProUnlocked
                val locked = !isPro
                // Without Pro the saved choices are shown as the defaults.
                val speedSource = if (isPro) settings.speedSource else DrivingSettings.DEFAULT.speedSource
                VrumUtils.SectionHeader("De onde vem a velocidade", null, locked)
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip per SpeedSource entry, each weighted 1 so they split the row
                    // equally. The second argument is true only for the chip equal to speedSource.
                    for (source in SpeedSource.entries) {
                        // Keyed on locked, host and source, so a new callback is built when Pro
                        // status flips. The callback receives the lock state itself.
                        val onSelect = remember(locked, host, source) { ActionCallback(2, host, source, locked) }
                        ComposeScreens.SpeedSourceChip(
                            source,
                            speedSource == source,
                            locked,
                            Modifier.weight(1f),
                            onSelect,
                        )
                    }
                }
                VrumUtils.SpacerBlock()
                // Same fallback as speedSource: without Pro the default alert speed is shown, not
                // the saved one.
                val speedAlertKmh = if (settings.isProUnlocked) settings.speedAlertKmh
                    else DrivingSettings.DEFAULT.speedAlertKmh
                // Without Pro, the whole alert column, header and slider, is wrapped in the
                // locked-feature modifier with host.onLockedClick.
                val alertModifier = if (!isPro) {
                    ComposeScreens.lockedFeature("Alerta de velocidade", host.onLockedClick as () -> Unit)
                } else {
                    Modifier
                }
                Column(modifier = alertModifier) {
                    // Zero reads as the alert being off. For example, 0 gives the "desligado"
                    // title and 80 gives "Avisar a partir de 80 km/h".
                    VrumUtils.SectionHeader(
                        if (speedAlertKmh == 0) "Aviso de velocidade desligado"
                            else "Avisar a partir de $speedAlertKmh km/h",
                        "Bipe e voz, com o mapa ou outro app na frente também",
                        locked,
                    )
                    val onSpeedAlertChange = remember(host) { DispatchLambda(host, 18) }
                    // 35 steps over 0 to 180 give 37 positions 5 km/h apart (0, 5, …, 180).
                    // Without Pro the slider is disabled and shows the default value.
                    Slider(
                        value = speedAlertKmh.toFloat(),
                        onValueChange = onSpeedAlertChange,
                        enabled = isPro,
                        valueRange = 0.0f..180.0f,
                        steps = 35,
                        colors = SliderDefaults.colors(
                            thumbColor = AppColors.accent,
                            activeTrackColor = AppColors.accent,
                        ),
                    )
                }
            }
        }
    }
}
