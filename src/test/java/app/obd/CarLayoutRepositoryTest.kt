/*
 * Checks the car layout catalogue. Syncing factory cars appends the catalogue cars not already
 * held. Every catalogue car has wheel and glass metadata in assets, and every rim path that is
 * returned opens.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.CarBodies
import app.car.LauncherEvent
import app.car.WheelMath
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarLayoutRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun factorySyncAddsTheMissingCatalogueCarsAfterTheHeldOnes() = runBlocking {
        val repository = CarLayoutRepository()
        val held = CarBodies.all.last()
        repository.cars.value = listOf(held)
        repository.syncFactoryCars()
        // The held car keeps first place and the rest follow in catalogue order, with no second
        // copy of the held car.
        assertEquals(listOf(held) + CarBodies.all.dropLast(1), repository.cars.value)
    }

    @Test fun catalogueCarsHaveBoundsWheelsAndAssets() {
        val repository = CarLayoutRepository()
        // honda-civic has two wheels and one bounds entry. An unknown id gives an empty list
        // rather than an error.
        assertEquals(2, repository.getCarWheels("honda-civic").size)
        assertEquals(1, repository.getCarBounds("honda-civic").size)
        assertTrue(repository.getCarWheels("no-such-car").isEmpty())
        for (car in CarBodies.all) {
            // Each meta.json is read from cars3d/<carId>. A null glassRect fails with the car id
            // as the message.
            val meta = WheelMath.decodeMeta(context.assets.open("cars3d/${car.carId}/meta.json").reader().readText())
            assertEquals(2, meta.wheels.size)
            assertNotNull(car.carId, meta.glassRect())
        }
        for (style in LauncherEvent.entries) for (size in 13..21) for (rear in listOf(false, true)) {
            // rimAssetPath may return null for a combination of style, size 13 to 21 and axle. Any
            // path it does return must exist in assets.
            WheelMath.rimAssetPath(style, size, rear)?.let { context.assets.open(it).close() }
        }
    }
}
