/*
 * Suspends while it collects the view model's updateSettings with a SettingsUiLambda built from
 * filter and onSelect.
 */
package app.configurator

import br.app.vrum.launcher.presentation.garage.GarageViewModel
import model.Car
import app.settings.lambda.SettingsUiLambda

suspend fun loadGarageSettings(viewModel: GarageViewModel, filter: Car, onSelect: Any?) {
    viewModel.updateSettings.collect(SettingsUiLambda(filter, 5, onSelect))
}
