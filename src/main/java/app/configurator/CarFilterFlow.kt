package app.configurator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.car.CarCatalog
import app.car.DrivingSettings
import app.car.GarageCar
import app.status.NoStatus
import app.status.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import java.io.IOException

/**
 * Builds the garage state from cars, settings, selected category, selected variant,
 * search query, the favourites toggle and a second toggle.
 */
internal fun carFilterFlow(flows: Array<Flow<Any?>>): Flow<GarageUiState> = combine(*flows) { values ->
    @Suppress("UNCHECKED_CAST")
    val cars = (values[0] as List<GarageCar>).filter { CarCatalog.models.containsKey(it.id) }
    // The casts depend on the seven flows arriving in the order listed above; any other order
    // fails with ClassCastException.
    val settings = values[1] as DrivingSettings
    val category = values[2] as String
    val variant = values[3] as String
    val query = values[4] as String
    val onlyFavorites = values[5] as Boolean
    val flag = values[6] as Boolean
    // Blank categories are dropped and repeats merged, so "SUV", "Hatch", "SUV" gives Todas,
    // Hatch, SUV; "Todas" stays first even with no cars.
    val categories = listOf("Todas") + cars.map { it.category }.filter { !it.isBlank() }.distinct().sorted()
    // Only variants that at least one car has; "Original" is offered whenever there are cars.
    val variants = listOf("Todos") + GarageFilters.variants.filter { option ->
        cars.any { it.variant.equals(option, ignoreCase = true) || "Original".equals(option, ignoreCase = true) }
    }
    // Cars missing from CarCatalog.models were already dropped, so they appear in no list and no
    // result.
    val filtered = cars.filter { car ->
        val categoryMatches = category == "Todas" || car.category.equals(category, ignoreCase = true)
        // Choosing "Original" matches every car, whatever its own variant.
        val variantMatches = variant == "Todos" || car.variant.equals(variant, ignoreCase = true) ||
            "Original".equals(variant, ignoreCase = true)
        val favoriteMatches = !onlyFavorites || settings.favoriteCarIds.contains(car.id)
        // A query of only spaces counts as blank and matches every car.
        val queryMatches = query.isBlank() || car.displayName().contains(query, ignoreCase = true) ||
            car.variant.contains(query, ignoreCase = true)
        categoryMatches && variantMatches && favoriteMatches && queryMatches
    }
    // The first list holds only catalog cars, not every car the first flow emitted.
    GarageUiState(cars, filtered, categories, variants, category, variant, query, onlyFavorites, settings, flag)
}

/** Emits the first status that is not [NoStatus], or [NoStatus] when there is none. */
internal fun firstActiveStatus(flows: Array<Flow<Status>>): Flow<Status> =
    combine(*flows) { statuses -> statuses.firstOrNull { it != NoStatus } ?: NoStatus }

/** Turns I/O failures into empty preferences; any other failure is rethrown. */
internal fun Flow<Preferences>.emptyOnIOException(): Flow<Preferences> = catch { cause ->
    if (cause !is IOException) throw cause
    // Downstream receives one empty value, and then the flow completes; the source is not
    // collected again.
    emit(emptyPreferences())
}
