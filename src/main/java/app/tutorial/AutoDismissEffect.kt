package app.tutorial

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun AutoDismissEffect(
    enabled: Boolean,
    visibleState: MutableState<Boolean>
) {
    /* Se ativo e visível, espera 3 s e esconde. */
    if (enabled && visibleState.value) {
        // If the coroutine is cancelled during the wait, visibleState stays true.
        delay(3000L)
        visibleState.value = false
    }
}
