package app.dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits three seconds, then sets [state] to true.
 */
suspend fun DelayedFlagSetter(state: MutableState<Boolean>) {
    // The flag is never set if the coroutine is cancelled during the delay.
    delay(3000)
    state.value = true
}
