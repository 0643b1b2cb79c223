package app.license2

import android.content.Context
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

class ProCheckAction(private val viewModel: SettingsViewModel, private val context: Context) {
    suspend operator fun invoke() {
        // tryLock skips this call when a check already holds the mutex, rather than queuing
        // another.
        if (viewModel.mutex.tryLock()) {
            try {
                SettingsViewModel.checkLicense(viewModel, context)
            } finally {
                viewModel.mutex.unlock()
            }
        }
    }
}
