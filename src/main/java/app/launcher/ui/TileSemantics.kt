package app.launcher.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.launcher.widgets.Tile

/** Semantics for clearAndSetSemantics: only the tile's label is announced. */
fun tileSemantics(tile: Tile): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = tile.label
}
