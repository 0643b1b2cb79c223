/*
 * Builds the garage screen's state by combining the repository's car list, the saved settings and
 * five filter flows into one GarageUiState. The state is recomputed whenever any of these flows
 * emits. Cars pass the category, drive-mode, favourites and text-search filters in turn, then are
 * sorted. The filter flows are exposed as mutable, so the screen writes them directly.
 */
package br.app.vrum.launcher.presentation.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.configurator.GarageSettingsRefresh
import app.configurator.GarageUiState
import app.configurator.category
import app.configurator.driveMode
import app.configurator.intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.car.DrivingSettings
import app.car.GarageCar
import repository.GarageRepository
import settings.ObserveSettings
import settings.UpdateSettings

class GarageViewModel(
    val garageRepository: GarageRepository,
    observeSettings: ObserveSettings,
    val updateSettings: UpdateSettings,
) : ViewModel() {

    private val _categoryFilter = MutableStateFlow("Todas")
    private val _statusFilter = MutableStateFlow("Todos")
    private val _searchQuery = MutableStateFlow("")
    private val _sortActive = MutableStateFlow(false)

    /** The favourites toggle: true shows only favourite cars. */
    val filterActive = MutableStateFlow(false)

    /**
     * With seven flows, combine hands the values over as one array in the order listed, so the
     * casts below depend on that order. The state is kept 5 s after the last collector leaves and
     * starts out empty.
     */
    val uiState: StateFlow<GarageUiState> = combine(
        garageRepository.cars,
        observeSettings(),
        _categoryFilter,
        _statusFilter,
        _searchQuery,
        _sortActive,
        filterActive,
        ) { array ->
        @Suppress("UNCHECKED_CAST")
        {
            val cars = array[0] as List<GarageCar>
            val settings = array[1] as DrivingSettings
            val category = array[2] as String
            val mode = array[3] as String
            val query = array[4] as String
            val sortOn = array[5] as Boolean
            val favOnly = array[6] as Boolean
            // "Todas" always comes first, then each category once, sorted; cars in "SUV", "Hatch"
            // and "SUV" give ["Todas", "Hatch", "SUV"].
            val categories = listOf("Todas") + cars.map { it.category }.distinct().sorted()
            val modes = listOf("Todos", "Libre", "Eco", "Sport")
            // With sorting off, favourites come first, then the list is ordered by category and
            // then by name; with sorting on, it is ordered by name alone.
            val filtered = cars
                .filter { category == "Todas" || it.category == category }
                .filter {
                    when (mode) {
                        "Libre" -> it.driveMode in listOf("Libre", "Livre", "Free")
                        "Eco" -> it.driveMode == "Eco"
                        "Sport" -> it.driveMode == "Sport"
                        else -> true
                    }
                }
                .filter { !favOnly || it.carId in settings.favoriteCarIds }
                .filter {
                    // A blank query keeps every car. Otherwise the match is a case-insensitive
                    // substring of the name, id, category or intent, so "gol" matches "Gol 1.0".
                    query.isBlank() ||
                        it.carName.lowercase().contains(query.lowercase()) ||
                        it.carId.lowercase().contains(query.lowercase()) ||
                        it.category.lowercase().contains(query.lowercase()) ||
                        it.intent.lowercase().contains(query.lowercase())
                }
                .sortedWith(
                    if (sortOn) compareBy<GarageCar> { it.carName }
                    else compareByDescending<GarageCar> { it.carId in settings.favoriteCarIds }.thenBy { it.category }.thenBy { it.carName },
                )
            // Both the unfiltered and the filtered lists are passed, along with the current filter
            // values.
            GarageUiState(cars, filtered, categories, modes, category, mode, query, favOnly, settings, sortOn)
        }()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = GarageUiState(listOf(), listOf(), listOf(), listOf(), "Todas", "Todos", "", false, DrivingSettings.DEFAULT, false),
    )

    /** The category filter ("Todas" or one body type). */
    val selectedModel: MutableStateFlow<String> get() = _categoryFilter

    /** The mode filter ("Todos", "Libre", "Eco" or "Sport"). */
    val filter: MutableStateFlow<String> get() = _statusFilter

    val searchQuery: MutableStateFlow<String> get() = _searchQuery

    /** The sort toggle: true orders the list by name only. */
    val sortActive: MutableStateFlow<Boolean> get() = _sortActive

    /** Makes the car with id [carId] the home car. */
    suspend fun loadCar(carId: String) {
        GarageSettingsRefresh(this, carId)()
    }

    fun getCarBounds(carId: String) = garageRepository.getCarBounds(carId)

    fun getCarWheels(carId: String) = garageRepository.getCarWheels(carId)
}
