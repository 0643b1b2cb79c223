package app.launcher.ui

import app.flow.LauncherEventCollector
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel

/**
 * Runs the welcome step on first launch, then keeps collecting the launcher's event flow.
 */
class LauncherWarmUpJob(
    private val viewModel: LauncherViewModel,
) {

    /** Never returns: collecting the state flow only ends by cancellation. */
    suspend fun run(): Nothing {
        // handleWelcome finishes before collection starts, so no ignition event is handled until
        // the welcome step is done.
        if (viewModel.isFirstLaunch) {
            viewModel.handleWelcome()
        }
        // The collector is built once, so every ignition event is handled by the same
        // LauncherEventCollector instance.
        viewModel.ignitionMonitor.ignitionEvents.collect(LauncherEventCollector(5, viewModel))
    }
}
