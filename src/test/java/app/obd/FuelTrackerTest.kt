/*
 * Checks that FuelTracker adds up distance and litres for each fuel type, but only from measured
 * flow. The totals and both pump prices are kept under the car id in PriceStore, and a new tracker
 * for that id restores them.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.PriceStore
import app.vehicle.FuelFlow
import app.vehicle.FuelFlowSource
import app.vehicle.FuelType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Fuel used per fuel type from the live flow, and the prices, kept per car. */
@RunWith(RobolectricTestRunner::class)
class FuelTrackerTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun measuredFlowAddsUpPerFuelAndIsKeptWithThePrices() = runBlocking {
        val store = PriceStore(ApplicationProvider.getApplicationContext<Context>())
        val tracker = FuelTracker(store)
        tracker.setVehicleId("vin:9BWZZZ377VT004251")
        // 60 km/h burning 6 L/h (MAF) for a minute; an estimated flow adds nothing
        for (s in 0..60) tracker.recordSample(FuelType.GASOLINA, 60, FuelFlow(6f, 10f, FuelFlowSource.MAF), s * 1_000L)
        // A flow marked LOAD_ESTIMATE adds nothing to the totals, even at the same 6 L/h.
        tracker.recordSample(FuelType.GASOLINA, 60, FuelFlow(6f, null, FuelFlowSource.LOAD_ESTIMATE), 61_000L)
        val gasoline = tracker.ledgerStateRef.value.gasoline
        // 61 samples 1 s apart span 60 s. At 60 km/h that is 1 km, and at 6 L/h it is 0.1 L, so 10
        // km/l.
        assertEquals(1.0, gasoline.km, 1e-9)
        assertEquals(0.1, gasoline.liters, 1e-9)
        assertEquals(10.0, gasoline.kmPerLiter()!!, 1e-6)
        tracker.setPrices(5.89f, 3.99f)
        // The new tracker below still reads 1 km and both prices, so reset does not erase what was
        // saved for this car.
        tracker.reset()

        val again = FuelTracker(store)
        again.setVehicleId("vin:9BWZZZ377VT004251")
        // setVehicleId alone loads the saved ledger for that id into ledgerStateRef.
        val restored = again.ledgerStateRef.value
        assertEquals(1.0, restored.gasoline.km, 1e-6)
        assertEquals(5.89f, restored.gasolinePrice)
        assertEquals(3.99f, restored.ethanolPrice)
    }
}
