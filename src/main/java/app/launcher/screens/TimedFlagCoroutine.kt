/*
 * Hides a flag right away by setting it false and, when resetAfterDelay is set, restores it to
 * true after six seconds. If the coroutine is cancelled during the wait, the flag stays false.
 */
package app.launcher.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimedFlagCoroutine(
    private val resetAfterDelay: Boolean,
    private val visibleState: MutableState<Boolean?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        visibleState.value = false
        if (resetAfterDelay) {
            delay(6_000L)
            visibleState.value = true
        }
    }
}
