/*
 * Adapts one handler and a shared MutableState to a Compose callback; kind selects which input it
 * expects.
 */
package app.mibetor.ui

import androidx.compose.runtime.MutableState
import app.ble.DispatchLambda
import app.style.Look

/** kind 0 trata o texto digitado; os demais, o visual escolhido. */
internal class InputListener(
    private val callback: (Any) -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Every keystroke is stored, but the callback fires only when parseFuelPrice
                // returns a value, so partial text stays in the field without being reported.
                it as String
                state.value = it
                val gasoline = parseFuelPrice(it)
                if (gasoline != null) callback(gasoline)
            }
            else -> {
                val lookup = it as Look
                val labels = DispatchLambda(22, lookup)
                callback(labels)
                state.value = false
            }
        }
    }
}
