/*
 * Shared fixtures for garage view model tests: three cars, and a builder that wires
 * GarageViewModel to a fixed car list and to settings held in a MutableStateFlow the test owns.
 */
package br.app.vrum.launcher.presentation.garage

import app.car.CarHeadlight
import app.car.CarWheel
import app.car.DrivingSettings
import app.car.GarageCar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import repository.GarageRepository
import settings.ObserveSettings
import settings.UpdateSettings

internal val civic = GarageCar(id = "honda-civic", brand = "Honda", model = "Civic", bodyType = "Sedan")
internal val fit = GarageCar(id = "honda-fit", brand = "Honda", model = "Fit", bodyType = "Hatch")
internal val hilux = GarageCar(id = "toyota-hilux", brand = "Toyota", model = "Hilux", bodyType = "Picape")

/** A garage view model over three cars, whose settings live in [stored]. */
internal fun garageViewModel(stored: MutableStateFlow<DrivingSettings>): GarageViewModel {
    // Cars are a fixed list; syncing does nothing, and every car has no headlights or wheels.
    val garage = object : GarageRepository {
        override val cars: StateFlow<List<GarageCar>> = MutableStateFlow(listOf(civic, fit, hilux))
        override suspend fun syncFactoryCars() {}
        override fun getCarBounds(carId: String): List<CarHeadlight> = emptyList()
        override fun getCarWheels(carId: String): List<CarWheel> = emptyList()
    }
    // Settings are read from stored, and each update applies its transform to the current value,
    // so writes from the view model show up in stored.
    return GarageViewModel(garage, ObserveSettings { stored }, UpdateSettings { transform -> stored.value = transform(stored.value) })
}
