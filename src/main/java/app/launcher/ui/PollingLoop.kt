/*
 * Implements press-and-hold repeat. The first down is consumed, a Press interaction is emitted and
 * the current action runs at once. The action then repeats until the pointer goes up or the
 * gesture is cancelled, and a matching Release is emitted at the end.
 */
package app.launcher.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.PollingLoop(
    repository: MutableInteractionSource,
    state: MutableState<() -> Unit>
) {
    val down = awaitFirstDown()
    down.consume()
    val press = PressInteraction.Press(down.position)
    repository.tryEmit(press)
    // state.value is read at each call, so a lambda replaced during the hold takes effect on the
    // next repeat.
    state.value.invoke()
    var repeatCount = 1
    while (true) {
        // First repeat after 400 ms, then 15 ms faster each time down to 70 ms
        val resetDelay: Long = if (repeatCount <= 1) {
            400L
        } else {
            (160L - (repeatCount - 2).toLong() * 15L).coerceAtLeast(70L)
        }
        // A null result means no up or cancel arrived within the delay, so the action repeats.
        // Delays run 400, 160, 145, 130 ms and reach 70 ms at repeat 8.
        val isComplete = withTimeoutOrNull(resetDelay) { TimeoutCheck() }
        if (isComplete == true) break

        state.value.invoke()
        repeatCount++
    }
    // The Release refers to the same Press object, so observers can pair the two interactions.
    repository.tryEmit(PressInteraction.Release(press))
}
