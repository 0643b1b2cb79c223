package app.format

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Save
import androidx.compose.ui.graphics.vector.ImageVector

/** The save button's parts (SaveButtonContent). */
object DistanceFormat {
    /** The save icon, drawn beside or instead of "Salvar". */
    fun icon(): ImageVector = Icons.Rounded.Save
}
