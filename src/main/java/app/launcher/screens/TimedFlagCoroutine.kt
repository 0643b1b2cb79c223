package app.launcher.screens

import coroutines.CoroutineScope
import coroutines.delay
import runtime.MutableState

class TimedFlagCoroutine(
    private val resetAfterDelay: Boolean,
    private val visibleState: MutableState<Boolean?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hides the flag at once. With resetAfterDelay it shows again after 6 seconds, unless
     * cancelled first.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        visibleState.value = false
        if (resetAfterDelay) {
            delay(6_000L)
            visibleState.value = true
        }
    }
}
