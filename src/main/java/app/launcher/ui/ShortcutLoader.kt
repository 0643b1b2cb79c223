package app.launcher.ui

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import settings.UpdateSettings

suspend fun ShortcutLoader(
        viewModel: LauncherViewModel,
        step:
                (Any?) ->
                Any?) {
    // Passes step to the settings updater and suspends until the update returns.
    viewModel.settingsUpdater.update(step)
}

/** The settings' writer with a compiled step, which returns the new settings untyped (a kind class's update). */
private suspend fun UpdateSettings.update(step: (Any?) -> Any?) = collect(step)
