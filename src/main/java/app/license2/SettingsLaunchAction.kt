/*
 * A no-argument callback that launches work in the SettingsViewModel's viewModelScope, so the work
 * is cancelled along with the view model. Kind 0 runs SettingsActionCoroutine and any other kind
 * runs SettingsInitLauncher.
 */
package app.license2

import android.content.Context
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SettingsLaunchAction(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch {
                SettingsActionCoroutine(viewModel, context)()
            }
            else -> viewModel.viewModelScope.launch {
                SettingsInitLauncher(viewModel, context)()
            }
        }
    }
}
