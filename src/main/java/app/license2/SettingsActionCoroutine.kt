/*
 * Asks the settings view model to refresh its status with the given context, either directly or
 * through the invokable wrapper class.
 */
package app.license2

import android.content.Context
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

suspend fun settingsAction(viewModel: SettingsViewModel, context: Context) {
    viewModel.refreshStatus(context)
}

/** [settingsAction] as SettingsLaunchAction runs it. */
class SettingsActionCoroutine(private val viewModel: SettingsViewModel, private val context: Context) {
    suspend operator fun invoke() = settingsAction(viewModel, context)
}
