package app.configurator

import app.common.SettingsEdit
import br.app.vrum.launcher.presentation.garage.GarageViewModel

/** Hands [filter] to the view model's settings store as edit 3. */
internal class GarageCarsRefresh(
    private val viewModel: GarageViewModel,
    private val filter: String,
) {
    /**
     * Sends the same kind of edit as GarageSettingsRefresh, but with code 3 instead of 4.
     */
    suspend operator fun invoke() {
        viewModel.updateSettings.update(SettingsEdit(filter, 3))
    }
}
