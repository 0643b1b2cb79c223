package app.license2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Reads the status off the main thread every two seconds and publishes it. */
suspend fun pollStatus(
    statusSource: () -> String,
    statusTarget: MutableState<String>
) {
    // Runs until the calling coroutine is cancelled, which takes effect at withContext or delay.
    while (true) {
        statusTarget.value = withContext(Dispatchers.IO) { statusSource() }
        delay(2000)
    }
}
