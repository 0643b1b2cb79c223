/*
 * A string callback that sends the ComposeModel a UiStateLambda for the id and then clears a
 * shared Compose state.
 */
package app.license2

import androidx.compose.runtime.MutableState
import app.media.UiStateLambda

class PackageActionHandler(
    private val kind: Int,
    private val store: ComposeModel,
    private val state: MutableState<Any?>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Kind 0 sends code 9 and resets the state to false. Kind 1 sends 11 and any other kind
        // sends 10, and both of those reset it to null.
        when (kind) {
            0 -> {
                store.onAction(UiStateLambda(id, 9))
                state.value = false
            }
            1 -> {
                store.onAction(UiStateLambda(id, 11))
                state.value = null
            }
            else -> {
                store.onAction(UiStateLambda(id, 10))
                state.value = null
            }
        }
    }
}
