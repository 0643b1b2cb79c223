/*
 * An immutable snapshot of the garage screen: the full and filtered car lists, the filter options
 * and choices, the query, app settings and refresh status.
 */
package app.configurator

import model.AppSettings
import model.Car

data class GarageUiState(
    val allCars: List<Car>,
    val filteredCars: List<Car>,
    val brands: List<String>,
    val styles: List<String>,
    val selectedBrand: String,
    val selectedStyle: String,
    val query: String,
    val favoritesOnly: Boolean,
    val settings: AppSettings,
    val isRefreshing: Boolean,
)
