package app.ui.semantics

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role

/** The semantics of PanelContent kind 2's clickable element (kind 6): a button whose click, labelled [label], runs the current [onClick]. */
class SemanticsBlock(private val label: String, private val kind: Int, private val onClick: State<() -> Unit>) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
        receiver.onClick(label) { onClick.value(); true }
    }
}
