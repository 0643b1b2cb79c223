/*
 * Draws a small arrow icon, 14 dp square, in the tint the caller passes, for placing after a text
 * button's label.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The arrow that ends a text button's label (TextButtonContent), in [tint]. */
@Composable
fun TrailingIndicator(tint: Color) {
    // A null content description keeps the arrow out of screen-reader output, and the
    // auto-mirrored icon flips in right-to-left layouts.
    Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null, Modifier.size(14.dp), tint)
}
