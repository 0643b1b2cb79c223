/*
 * Hands a settings-transforming function to the view model's updateSettings.
 */
package app.license2

import app.car.DrivingSettings
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

suspend fun settingsCoroutine(viewModel: SettingsViewModel, onEvent: (DrivingSettings) -> DrivingSettings) {
    viewModel.updateSettings(onEvent)
}
