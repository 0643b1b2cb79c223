/*
 * Collects the view model's eventsFlow into an EventCollector built with code 6. It suspends until
 * the flow ends or the caller is cancelled.
 */
package app.license2

import android.content.Context
import app.events.EventCollector
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

class SettingsRefreshJob(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        viewModel.eventsFlow.collect(EventCollector(6, context))
    }
}
