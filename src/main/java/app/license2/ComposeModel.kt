package app.license2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.car.DrivingSettings
import app.ui.compose2.AppColors
import app.ui.compose2.SettingKey
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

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
    /** Saves a change given as a compiled settings transform (PackageActionHandler's UiStateLambda kinds). */
    fun onAction(action: (Any?) -> Any?) = update { action(it) as DrivingSettings }

    /** [text] under a setting while its permission is missing. */
    @Composable
    fun PermissionWarning(key: SettingKey, text: String) {
        if (key in missing) Text(text, color = AppColors.warning, style = MaterialTheme.typography.bodySmall)
    }
}
