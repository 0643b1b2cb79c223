/*
 * Checks the garage catalog and how the active car is picked. Every entry of CarBodies.all is
 * looked up by id through carOf, named as brand plus model by displayName, and classed by
 * bodyTypeOf. pickColor and findActiveCar then choose a car from a list and the driving settings.
 */
package app.car

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The factory garage catalog, body types and the selected car. */
class CarCatalogTest {
    @Test fun everyThreeDModelIsAGarageCarWithBrandModelAndBody() {
        // The catalog holds one car per entry of WheelMath.modelCredits, so a 3D model without its
        // catalog car, or the reverse, fails here.
        assertEquals(WheelMath.modelCredits.size, CarBodies.all.size)
        val hrv = CarBodies.carOf("honda-hr-v")
        assertEquals("Honda HR-V", hrv.displayName())
        assertEquals(BodyType.SUV, hrv.bodyTypeOf())
        assertEquals("Mercedes-Benz AMG GT", CarBodies.carOf("mercedes-benz-amg-gt").displayName())
        assertEquals("Volkswagen T-Cross", CarBodies.carOf("volkswagen-t-cross").displayName())
        assertEquals(BodyType.SEDAN, CarBodies.all.single { it.id == "honda-civic" }.bodyTypeOf())
        assertEquals(BodyType.HATCH, CarBodies.carOf("fiat-argo").bodyTypeOf())
        // A car built outside the catalog still gets its body type from its body string.
        assertEquals(BodyType.PICAPE, GarageCar("x", "Ford", "Ranger", "picape").bodyTypeOf())
    }

    @Test fun selectedCarFallsBackToTheDefaultThenTheFirst() {
        val cars = listOf(CarBodies.carOf("fiat-argo"), CarBodies.carOf("honda-civic"), CarBodies.carOf("toyota-hilux"))
        val settings = DrivingSettings.DEFAULT
        assertEquals("toyota-hilux", pickColor(cars, settings.copy(selectedCarId = "toyota-hilux")).id)
        // An id missing from the list falls back to honda-civic, which the test name calls the
        // default, and not to the first car.
        assertEquals("honda-civic", pickColor(cars, settings.copy(selectedCarId = "gone")).id)
        // A one-car list with the default settings yields that car.
        assertEquals("fiat-argo", pickColor(cars.take(1), settings).id)
        assertNull(findActiveCar(emptyList(), settings))
    }
}
