package app.settings.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import app.license2.KeyChangeHandler

/**
 * Saves the typed name when the welcome section leaves the screen before its delayed save ran
 * (app.license2.KeyChangeHandler over the latest draft, editing flag and saved name).
 */
class NameFlushEffect(
    private val onUpdate: (Any?) -> Unit,
    private val latestDraft: State<String>,
    private val latestEditing: State<Boolean>,
    private val latestSaved: State<String>,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        KeyChangeHandler({ change -> onUpdate({ settings: Any? -> change(settings!!) }) }, latestDraft as androidx.compose.runtime.MutableState<*>,
            latestEditing as androidx.compose.runtime.MutableState<*>, latestSaved as androidx.compose.runtime.MutableState<*>)
}
