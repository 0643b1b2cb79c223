package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.ui.graphics.vector.ImageVector

/** The car icon of the ghost car's card: the library's rounded car. */
val CarIcon: ImageVector get() = Icons.Rounded.DirectionsCar
