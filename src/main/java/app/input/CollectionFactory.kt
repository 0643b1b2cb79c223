package app.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Shared small factories under the name the screens call them by. */
object CollectionFactory {
    /** The play icon of a paused video's control. */
    fun play(): ImageVector = Icons.Filled.PlayArrow
}
