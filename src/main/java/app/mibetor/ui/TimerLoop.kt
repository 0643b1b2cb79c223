package app.mibetor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis

/**
 * While [intervalMs] is non-null, writes the time of every frame into [now].
 */
@Composable
fun timerLoop(intervalMs: Long?, now: MutableState<Long>) {
    // Keyed on intervalMs, so the loop restarts when it changes. It runs until the effect is
    // cancelled, because the captured value never changes inside it. While null, nothing is
    // written.
    LaunchedEffect(intervalMs) {
        while (intervalMs != null) {
            withFrameMillis { now.value = it }
        }
    }
}
