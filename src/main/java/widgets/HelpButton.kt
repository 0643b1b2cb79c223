package widgets

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import components.IconActionButton

/** Opens the help (the tutorial) of the screen it sits on. */
@Composable
fun HelpButton(onHelp: () -> Unit) {
    IconActionButton(Icons.Outlined.Info, "Ajuda", onHelp)
}
