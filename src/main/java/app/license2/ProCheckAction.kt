/*
 * Runs the settings view model's licence check only when the view model's mutex is free. A call
 * made while another check holds the mutex returns at once without checking. The top-level
 * function of the same name wraps this in a coroutine block.
 */
package app.license2

import android.content.Context
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ProCheckAction(private val viewModel: SettingsViewModel, private val context: Context) {
    suspend operator fun invoke() {
        if (viewModel.mutex.tryLock()) {
            try {
                SettingsViewModel.checkLicense(viewModel, context)
            } finally {
                // Unlocking in finally releases the mutex even if the check throws, so later
                // checks are not skipped forever.
                viewModel.mutex.unlock()
            }
        }
    }
}

/** The start's licence check as StartupCoroutine launches it ([completion] is the compiled form's, unused). */
@Suppress("UNUSED_PARAMETER")
fun ProCheckAction(viewModel: SettingsViewModel, context: Context, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { ProCheckAction(viewModel, context)() }
