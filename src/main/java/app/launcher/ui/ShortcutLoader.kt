package app.launcher.ui

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel

suspend fun ShortcutLoader(
        viewModel: LauncherViewModel,
        step:
                (Any?) ->
                Unit) {
    // Passes step to the settings updater and suspends until the update returns.
    viewModel.settingsUpdater.update(step)
}
