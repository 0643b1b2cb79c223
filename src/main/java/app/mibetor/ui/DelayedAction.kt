package app.mibetor.ui

import kotlinx.coroutines.delay

/** Chama [onDone] 4 segundos depois, só quando há [feedback]. */
internal suspend fun delayedAction(feedback: String?, onDone: () -> Unit) {
    // With null feedback this returns at once and onDone is never called.
    if (feedback != null) {
        // This delay can be cancelled. If the coroutine is cancelled during the four seconds,
        // onDone is skipped.
        delay(4_000)
        onDone()
    }
}
