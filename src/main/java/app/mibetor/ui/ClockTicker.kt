/*
 * Stores wall-clock milliseconds in the state each second until cancelled; false returns
 * immediately.
 */
package app.mibetor.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun tickClock(clock: MutableState<Long>, running: Boolean) {
    while (running) {
        clock.value = System.currentTimeMillis()
        delay(1_000)
    }
}
