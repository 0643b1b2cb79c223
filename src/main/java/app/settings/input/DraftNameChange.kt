package app.settings.input

import androidx.compose.runtime.MutableState

/** The welcome's name field: the typed text is the draft, and typing marks it as edited (kind 2). */
class DraftNameChange(private val editing: MutableState<*>, private val draftName: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: Any?) {
        (draftName as MutableState<Any?>).value = text
        (editing as MutableState<Any?>).value = true
    }
}
