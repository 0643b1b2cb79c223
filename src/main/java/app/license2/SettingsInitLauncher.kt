/*
 * Resets the welcome audio while holding the shared licence lock. It clears the stored path and
 * URI, then runs the welcome audio cleanup on the IO dispatcher. NonCancellable keeps the reset
 * from stopping partway once it has begun.
 */
package app.license2

import android.content.Context
import app.ui3.WelcomeAudioCleanup
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SettingsInitLauncher(private val viewModel: SettingsViewModel, private val context: Context) {
    suspend operator fun invoke() = withContext(NonCancellable) {
        SettingsViewModel.licenseLock.withLock {
            viewModel.settingsRepository.updateSettings { record -> record.copy(welcomeAudioPath = "", welcomeAudioUri = null) }
            withContext(Dispatchers.IO) {
                // Passes null as keepPath, where the import flow passes the path of the new file.
                WelcomeAudioCleanup(context = context, keepPath = null)()
            }
        }
    }
}
