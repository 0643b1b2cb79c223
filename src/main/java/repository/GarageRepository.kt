package repository

import app.car.CarHeadlight
import app.car.CarWheel
import app.car.GarageCar
import kotlinx.coroutines.flow.StateFlow

/**
 * The garage: the cars the user can pick, and the headlight and wheel geometry of each car for the
 * home picture.
 */
interface GarageRepository {
    /** Every car of the garage, in catalogue order. */
    val cars: StateFlow<List<GarageCar>>

    /** Brings the factory catalogue into the garage: cars that it lacks are added, the others stay. */
    suspend fun syncFactoryCars()

    fun getCarBounds(carId: String): List<CarHeadlight>

    fun getCarWheels(carId: String): List<CarWheel>
}
