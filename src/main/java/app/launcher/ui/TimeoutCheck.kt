/*
 * Suspends until the pointer is released or the gesture is cancelled. It consumes the up event
 * when there is one and returns true in both cases.
 */
package app.launcher.ui

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.TimeoutCheck(): Boolean {
        waitForUpOrCancellation(PointerEventPass.Main)?.consume()
        return true
    }
