package app.obd

import app.car.CarBodies
import app.car.CarHeadlight
import app.car.CarWheel
import app.car.GarageCar
import app.media.control.GarageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.regex.Pattern

/**
 * Implementação de [GarageRepository] sobre o catálogo fixo de [CarBodies].
 */
class CarLayoutRepository : GarageRepository {
    /**
     * The flow starts with the full catalog. Lookups read the current value, so a newly emitted
     * list replaces the search source.
     */
    override val cars: MutableStateFlow<List<GarageCar>> = MutableStateFlow(CarBodies.all)

    /** Carro pelo id, ou null se não existe no catálogo. */
    fun findCar(carId: String?): GarageCar? = cars.value.firstOrNull { it.carId == carId }

    /** Farol deste carro como retângulo de um ponto — vazio se o carro ou o perfil não existe. */
    override fun getCarBounds(carId: String): List<CarHeadlight> =
        findCar(carId)?.bodyTypeOf()?.let { b -> listOf(CarHeadlight(b.headlight.pointX, b.headlight.pointY, b.headlight.pointX, b.headlight.pointY)) }
            ?: emptyList()

    /** Rodas desenhadas — diâmetro sugerido a partir do perfil de carroceria. */
    override fun getCarWheels(carId: String): List<CarWheel> =
        findCar(carId)?.bodyTypeOf()?.let { b ->
            listOf(b.frontWheelX, b.rearWheelX).map { x ->
                CarWheel(
                    x,
                    b.wheelY,
                    b.wheelSize / 2.4f,
                    b.wheelSize,
                    x,
                    b.wheelY,
                    b.wheelSize / 2.4f * 0.62f,
                    b.wheelSize * 0.62f,
                )
            }
        } ?: emptyList()

    /**
     * Adds the catalogue cars that the garage lacks, after the ones it holds; ids outside
     * [CAR_ID_PATTERN] are not taken.
     */
    override suspend fun syncFactoryCars() {
        val held = cars.value.map { it.carId }.toSet()
        val missing = CarBodies.all.filter { it.carId !in held && CAR_ID_PATTERN.matcher(it.carId).matches() }
        if (missing.isNotEmpty()) cars.value = cars.value + missing
    }

    private companion object {
        private val CAR_ID_PATTERN: Pattern = Pattern.compile("^[a-z0-9-]{2,64}$")
    }
}
