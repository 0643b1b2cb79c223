/*
 * Imports a picked audio URI as the welcome audio while holding the shared licence lock, and
 * reports the outcome through the view model's events. The import and the file cleanup run on the
 * IO dispatcher. On success the settings store the saved path, clear the URI and the play bypass,
 * and then remove other welcome audio files while keeping the new one.
 */
package app.license2

import android.content.Context
import android.net.Uri
import app.ui3.PickedAudioImporter
import app.ui3.RejectedResult
import app.ui3.SavedPathLabel
import app.ui3.WelcomeAudioCleanup
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AudioUriImportLauncher(private val context: Context, private val uri: Uri, private val viewModel: SettingsViewModel) {
    /**
     * NonCancellable lets the settings write and the cleanup finish once started, even if the
     * caller is cancelled, so the stored path and the files on disk stay in step.
     */
    suspend operator fun invoke() = withContext(NonCancellable) {
        SettingsViewModel.licenseLock.withLock {
            val result = withContext(Dispatchers.IO) {
                PickedAudioImporter(context = context, uri = uri)()
            }
            when (result) {
                is RejectedResult -> viewModel.events.tryEmit(result.message)
                is SavedPathLabel -> {
                    // Setting welcomeAudioUri to null leaves the copied file path as the only
                    // source, and the bypass flag is reset for the new audio.
                    viewModel.settingsRepository.updateSettings { record -> record.copy(welcomeAudioPath = result.path, welcomeAudioUri = null, legalAudioPlayBypass = false) }
                    withContext(Dispatchers.IO) {
                        // This runs only after the path is stored, so the file named in settings
                        // is the one kept.
                        WelcomeAudioCleanup(context = context, keepPath = result.path)()
                    }
                    viewModel.events.tryEmit("Pronto! Seu áudio toca quando o carro ligar.")
                }
            }
        }
    }
}
