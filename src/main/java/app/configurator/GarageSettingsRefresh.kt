package app.configurator

import app.common.SettingsEdit
import br.app.vrum.launcher.presentation.garage.GarageViewModel

/** Hands [filter] to the view model's settings store as edit 4. */
internal class GarageSettingsRefresh(
    private val viewModel: GarageViewModel,
    private val filter: String,
) {
    suspend operator fun invoke() {
        // Sends the same kind of edit as GarageCarsRefresh, but with code 4 instead of 3.
        viewModel.updateSettings.update(SettingsEdit(filter, 4))
    }
}
