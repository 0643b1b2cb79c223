/*
 * Draws one FilterChip for the entry at index in cars; kind 0 marks it active when it equals
 * selectedStyle, and any other kind compares it with selectedBrand.
 */
package app.configurator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.components.FilterChip

@Composable
fun CarItemContent(cars: List<String>, state: GarageUiState, onCarSelected: (String) -> Unit, kind: Int, index: Int) {
    val item = cars[index]
    when (kind) {
        0 -> {
            val selected = state.selectedStyle == item
            // remember keyed on the callback and item keeps one FilterClick across recompositions
            // until either changes; the 0 or 1 tells it which kind of filter it is.
            val onClick = remember(onCarSelected, item) { FilterClick(0, item, onCarSelected) }
            FilterChip(text = item, isActive = selected, onClick = onClick)
        }
        else -> {
            val selected = state.selectedBrand == item
            val onClick = remember(onCarSelected, item) { FilterClick(1, item, onCarSelected) }
            FilterChip(text = item, isActive = selected, onClick = onClick)
        }
    }
}
