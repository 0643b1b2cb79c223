/*
 * Acts as a Compose disposal hook: when the effect is disposed, the trimmed current key is handed
 * to the callback as a kind 0 StateUpdater, but only while enabled.
 */
package app.license2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class KeyChangeHandler(
    private val onChange: (StateUpdater) -> Unit,
    private val keyState: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
    private val savedKey: MutableState<String>,
) : DisposableEffectResult {

    override fun dispose() {
        val replacement = keyState.value.trim()
        // Comparing against the saved key keeps an unchanged entry from producing an update, and
        // the comparison uses the trimmed text.
        if (enabledState.value && replacement != savedKey.value) {
            onChange(StateUpdater(0, replacement))
        }
    }
}

/** The handler over untyped states, as PhotoPickHandler kind 1 hands them on. */
@Suppress("UNCHECKED_CAST")
internal fun KeyChangeHandler(onChange: (StateUpdater) -> Unit, keyState: MutableState<*>, enabledState: MutableState<*>, savedKey: MutableState<*>) =
    KeyChangeHandler(onChange, keyState as MutableState<String>, enabledState as MutableState<Boolean>, savedKey as MutableState<String>)
