package app.mibetor.ui.callbacks

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Selects [value] in [state] and counts the change in [changes] (ContentLambda 4's phase picker). */
class SelectionLambda(private val value: Any?, private val state: MutableState<*>, private val changes: MutableIntState, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = value
        changes.intValue += 1
    }
}
