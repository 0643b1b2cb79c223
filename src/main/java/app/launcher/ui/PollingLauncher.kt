/*
 * Handles each gesture in the pointer input scope by running PollingLoop, which covers one press
 * from first down to release. awaitEachGesture then starts over for the next gesture.
 */
package app.launcher.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PollingLauncher(
    session: PointerInputScope,
    repository: MutableInteractionSource,
    state: MutableState<() -> Unit>
) =
    session.awaitEachGesture {
        PollingLoop(
            repository = repository,
            state = state
        )
    }
