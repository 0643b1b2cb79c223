/*
 * Runs the callback, after a 600 ms suspension, only while enabled and while the trimmed input
 * differs from the expected key.
 */
package app.license2

import app.mibetor.ui.StateSetterLambda
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedCallback(
    private val expectedKey: String,
    private val callback: (StateSetterLambda) -> Unit,
    private val enabled: MutableState<Boolean>,
    private val inputState: MutableState<String>,
) {
    suspend fun run() {
        // Whitespace around the typed text is ignored in this comparison.
        if (!enabled.value || inputState.value.trim() == expectedKey) {
            return
        }
        // Wait briefly before applying the typed key
        delay(600L)
        val k = StateSetterLambda(inputState, 11)
        callback(k)
    }
}
