package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.car.DrivingSettings
import app.choice.AppChoiceUtils
import app.ui.registry.ComposeModelHolder
import app.license2.ConfigKeysD
import app.mibetor.ui.slotOf

// The settings sections' callbacks and dialogs that PanelContent (app/mibetor/ui) kinds 4, 5 and the
// map and music kind build.

/** The settings screen's view model under the name PanelContent kind 4 casts to. */
typealias SettingsViewModel = br.app.vrum.launcher.presentation.settings.SettingsViewModel

/** The app picker open in the map and music section. */
enum class PickerDialog { MAP_APP, MUSIC_PLAYER }

/** Opens (code 7: map app, 8: music player) or closes (9, 10) the section's picker in [openDialog]. */
class DialogStateAction(private val openDialog: MutableState<*>, private val code: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (openDialog as MutableState<Any?>).value = when (code) {
            7 -> PickerDialog.MAP_APP
            8 -> PickerDialog.MUSIC_PLAYER
            else -> null
        }
    }
}

/** A map switch of [holder]'s settings (7: the home's "Mapa" button, 8: opening in split screen; one setting keeps both). */
class HolderToggle(private val holder: ComposeModelHolder, private val code: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = holder.update { it.copy(splitScreenEnabled = value as Boolean) }
}

/** Saves the app picked (1: the map app, 2: the music player) in [holder]'s settings and closes the picker. */
class HolderSelection(private val holder: ComposeModelHolder, private val openDialog: MutableState<*>, private val code: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(choice: Any?) {
        val pkg = AppChoiceUtils.choiceOf(choice).packageName
        holder.update { if (code == 1) it.copy(splitNavPackage = pkg) else it.copy(defaultPlayerPackage = pkg) }
        (openDialog as MutableState<Any?>).value = null
    }
}

/** The general options' reset (kind 1): the settings back to their defaults, the licence kept. */
class ViewModelAction(private val viewModel: SettingsViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.transformSettings {
        DrivingSettings.DEFAULT.copy(licenseKey = it.licenseKey, isProUnlocked = it.isProUnlocked)
    }
}

/** Keeps the welcome's name field on the saved name while nothing is being typed (PanelContent kind 5). */
class NameSyncEffect(private val savedName: String, private val editing: MutableState<*>, private val draftName: MutableState<*>, completion: Any?) :
    suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) {
        if (editing.value != true) (draftName as MutableState<Any?>).value = savedName
    }
}

/** Saves the typed name 600 ms after the typing stops (app.license2.DelayedCallback); PanelContent kind 5 keys it on the draft. */
class NameCommitEffect(
    private val savedName: String,
    private val onUpdate: (Any?) -> Unit,
    private val editing: MutableState<*>,
    private val draftName: MutableState<*>,
    completion: Any?,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) =
        app.license2.DelayedCallback(savedName, onUpdate, editing as MutableState<Boolean>, draftName as MutableState<String>).run()
}

/** The welcome section's composable texts: the name field's label and the remove-audio button's (ConfigKeysD.keyB, "Voltar para a voz do Vrum"). */
object SettingsComposableSingletons {
    val nameFieldLabel: @Composable () -> Unit = { Text("Seu nome") }
    val clearAudioContent: @Composable RowScope.() -> Unit = slotOf(ConfigKeysD.keyB)
}
