package app.ui.compose2

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.car.ComposeSource
import app.car.DrivingSettings
import app.car.SpeedSource
import app.license2.ComposeAction0
import app.license2.ComposeAction1
import app.license2.SettingsSectionContent
import app.license2.SliderRow
import app.mibetor.ui.ScanStyleBlock
import app.ui.InfoRow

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
        SettingsSectionContent(host, 2)()
        // The interface size: ScanStyleBlock variant 5 keeps it within 0.6..1.6.
        SliderRow("Tamanho da interface", host.settings.uiScale, 0.6f..1.6f) { v -> host.update { ScanStyleBlock(5, v)(it) as DrivingSettings } }
    }

    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 3. */
    @JvmStatic
    @Composable
    fun BrightnessSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 3))

    @JvmStatic
    @Composable
    fun BrightnessSection(host: ComposeModel, modifier: Modifier) = InfoRow("Brilho", modifier) { SettingsSectionContent(host, 0)() }

    /** The section as the settings screen lays it: through its restart lambda, ComposeAction0 kind 0. */
    @JvmStatic
    @Composable
    fun SpeedSection(host: ComposeModel) = runRestartLambda(ComposeAction0(host, Modifier, 0, 0))

    @JvmStatic
    @Composable
    fun SpeedSection(host: ComposeModel, modifier: Modifier) = InfoRow("Velocidade", modifier) { SettingsSectionContent(host, 3)() }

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
    fun IgnitionSection(host: ComposeModel, modifier: Modifier) = InfoRow("Ignição", modifier) { SettingsSectionContent(host, 1)() }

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
