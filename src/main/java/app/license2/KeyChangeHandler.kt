package app.license2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class KeyChangeHandler(
    private val onChange: (StateUpdater) -> Unit,
    private val keyState: MutableState<String>,
    private val enabledState: MutableState<Boolean>,
    private val savedKey: MutableState<String>,
) : DisposableEffectResult {

    /**
     * On dispose, the trimmed key is saved only when enabled and different from savedKey, which
     * avoids a redundant update.
     */
    override fun dispose() {
        val replacement = keyState.value.trim()
        if (enabledState.value && replacement != savedKey.value) {
            onChange(StateUpdater(0, replacement))
        }
    }
}
