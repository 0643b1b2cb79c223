/*
 * Runs the given row content inside a vertically centred Row. Its semantics are cleared and
 * replaced with an empty set, so accessibility services do not see the children, and the content
 * is always called with tag and true.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

class ClearSemanticsContent(
    val tag: Int,
    val content: @Composable RowScope.(Int, Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.clearAndSetSemantics { },
            verticalAlignment = Alignment.CenterVertically
        ) {
            content(tag, true)
        }
    }
}
