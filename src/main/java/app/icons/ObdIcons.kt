package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.ui.graphics.vector.ImageVector

/** The scan's icons. */
object ObdIcons {
    /** The open padlock of the Pro status chip. */
    fun lockOpen(): ImageVector = Icons.Filled.LockOpen
}
