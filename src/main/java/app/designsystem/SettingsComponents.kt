package app.designsystem

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.car.DrivingSettings
import app.choice.AppChoiceUtils
import app.mibetor.ui.LauncherContent
import app.ui.ActionRow
import app.ui.VrumUtils

/** The settings rows that PanelContent's sections (app/mibetor/ui) are made of, over the rows of app.ui. */
object SettingsComponents {
    /** The line between two rows ([VrumUtils.SectionDivider]). */
    @Composable
    fun divider() = VrumUtils.SectionDivider()

    /** A switch row ([VrumUtils.CheckboxRow]); a [locked] row sends its tap to nothing, as no section locks one. */
    @Composable
    fun switchRow(title: String, subtitle: String, checked: Boolean, locked: Boolean = false, lockedHint: String? = null, onChange: (Any?) -> Unit) =
        VrumUtils.CheckboxRow(title, subtitle, checked, locked) { onChange(it) }

    /** A row with its button ([ActionRow]); a [locked] row's button is off. */
    @Composable
    fun actionRow(title: String, subtitle: String, buttonLabel: String, onClick: () -> Unit, locked: Boolean = false) =
        ActionRow(title, subtitle, buttonLabel, onClick, !locked)

    /** A text button. */
    @Composable
    fun linkButton(label: String, onClick: () -> Unit) = TextButton(onClick = onClick) { Text(label) }

    /** [label] over a slider of [value] (0 to 1 unless [range]). */
    @Composable
    fun slider(label: String, value: Float, onChange: (Any?) -> Unit, range: ClosedFloatingPointRange<Float>? = null) {
        Text(label)
        Slider(value, { onChange(it) }, Modifier.semantics { contentDescription = label }, valueRange = range ?: 0f..1f)
    }

    /** A dialog listing [apps] (choices or package names; null while they are looked for) to pick one ([LauncherContent]). */
    @Composable
    fun appPicker(title: String, apps: List<*>?, selected: String, emptyText: String, onSelect: (Any?) -> Unit, onDismiss: () -> Unit) =
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("Fechar") } },
            title = { Text(title) },
            text = { LauncherContent(apps?.map(AppChoiceUtils::choiceOf), emptyText, selected) { onSelect(it) } },
        )

    /** The general options: the section's screen ([onOpen]) and the reset of the settings ([onReset]). */
    @Composable
    fun generalOptions(settings: DrivingSettings, onUpdate: (Any?) -> Unit, onOpen: () -> Unit, onReset: () -> Unit) {
        ActionRow("Configurações gerais", "Tela, sons e ignição", "Abrir", onOpen)
        divider()
        ActionRow("Restaurar padrões", "As configurações voltam ao padrão; a licença fica", "Restaurar", onReset)
    }
}
