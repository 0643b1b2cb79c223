/*
 * Builds a LazyListScope block that adds one item per entry of state.styles for kind 0, or of
 * state.brands otherwise, and draws each item with CarItemContent using kind 0 or 1 and its index.
 */
package app.configurator

import androidx.compose.foundation.lazy.LazyListScope
import app.mibetor.ui.ListItemLambda

internal fun CarListContent(state: GarageUiState, onCarSelected: (String) -> Unit, kind: Int): LazyListScope.() -> Unit = {
    when (kind) {
        0 -> items(state.styles.size, contentType = ListItemLambda(state.styles, 3)) { index -> CarItemContent(state.styles, state, onCarSelected, 0, index) }
        else -> items(state.brands.size, contentType = ListItemLambda(state.brands, 4)) { index -> CarItemContent(state.brands, state, onCarSelected, 1, index) }
    }
}
