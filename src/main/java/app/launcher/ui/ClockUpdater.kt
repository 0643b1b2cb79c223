/*
 * Keeps a Compose state holding the current Calendar refreshed about once a second, so anything
 * reading that state recomposes with the new time.
 */
package app.launcher.ui

import java.util.Calendar
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Updates [timeState] with the current time once per second. */
internal class ClockUpdater(private val timeState: MutableState<Calendar>) {
    /**
     * Never returns on its own; the loop ends only when the calling coroutine is cancelled, which
     * delay checks on each pass.
     */
    suspend fun run(scope: CoroutineScope) {
        while (true) {
            val now = Calendar.getInstance()
            val locale = PortugueseLocale.locale
            timeState.value = now
            delay(1000L)
        }
    }
}
