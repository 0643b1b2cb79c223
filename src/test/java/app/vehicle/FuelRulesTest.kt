/*
 * Exercises FuelMath, FuelLedger and FuelGauge as pure functions. It checks which flow source is
 * picked and its litres per hour, trim scaling and fuel cut, and range from tank level and
 * economy. It also checks fuel type from ethanol share against the declared fuel, and when the
 * gauge accepts a new level.
 */
package app.vehicle

import app.car.MibeTorFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Fuel flow by source priority, range, fuel type and the smoothed tank gauge. */
class FuelRulesTest {
    /**
     * Every optional reading defaults to null, so each test names only the sources it offers. The
     * arguments go to FuelInputs by position.
     */
    private fun inputs(
        ecu: Float? = null, maf: Float? = null, map: Int? = null, iat: Int? = null, load: Int? = null,
        ethanol: Float = 27f, trims: Float? = null, cut: Boolean = false, rpm: Int = 2000,
    ) = FuelInputs(rpm, 1.6f, ethanol, ecu, maf, map, iat, load, trims, null, cut)

    @Test fun mafOnBrazilianGasolineGivesAboutThreeSevenLitresAnHour() {
        val flow = FuelMath.estimateFuelRate(inputs(maf = 10f))
        assertEquals(FuelFlowSource.MAF, flow.source)
        assertEquals(3.67f, flow.litersPerHour, 0.03f)
    }

    @Test fun sourcePriorityTrimsAndFuelCut() {
        // An ECU fuel rate wins over MAF and is passed through as is, with no second value.
        assertEquals(FuelFlow(5f, null, FuelFlowSource.ECU_RATE), FuelMath.estimateFuelRate(inputs(ecu = 5f, maf = 10f)))
        // A negative MAF is skipped, and MAP with IAT falls back to speed-density.
        assertEquals(FuelFlowSource.SPEED_DENSITY, FuelMath.estimateFuelRate(inputs(maf = -1f, map = 50, iat = 30)).source)
        // MAP alone, without IAT, drops further to the load estimate.
        assertEquals(FuelFlowSource.LOAD_ESTIMATE, FuelMath.estimateFuelRate(inputs(map = 50)).source)
        val base = FuelMath.estimateFuelRate(inputs(maf = 10f)).litersPerHour
        // A +10 trim scales the rate by exactly 1.1.
        assertEquals(base * 1.1f, FuelMath.estimateFuelRate(inputs(maf = 10f, trims = 10f)).litersPerHour, 0.001f)
        val cut = FuelMath.estimateFuelRate(inputs(maf = 10f, cut = true))
        // Fuel cut zeroes the rate but keeps the MAF reading of 10 in the second field and MAF as
        // the source.
        assertEquals(FuelFlow(0f, 10f, FuelFlowSource.MAF), cut)
    }

    @Test fun rangeFromLevelAndConsumption() {
        // 240 agrees with 50 × 40 % × 12 km/l from a measured level. Without a level, the result
        // is an estimate of 390.
        assertEquals(RangeReading(240, RangeSource.MEASURED), FuelMath.estimateRange(50f, 40f, 12.0, 10f))
        assertEquals(RangeReading(390, RangeSource.ESTIMATED), FuelMath.estimateRange(50f, null, 12.0, 10f))
        // 50 km/l is implausible: the profile value, floored at 8, takes over.
        assertEquals(RangeReading(160, RangeSource.SENSOR), FuelMath.estimateRange(50f, 40f, 50.0, 6f))
    }

    @Test fun fuelTypeFromEthanolShareElseDeclared() {
        // A clear ethanol share overrides the declared fuel: 27 % means gasoline and 80 % means
        // ethanol.
        assertEquals(FuelType.GASOLINA, FuelLedger.resolve(27, MibeTorFilter.ETANOL))
        assertEquals(FuelType.ETANOL, FuelLedger.resolve(80, MibeTorFilter.GASOLINA))
        // A 60 % share decides nothing, and without a share a declared FLEX gives no type either.
        assertNull(FuelLedger.resolve(60, MibeTorFilter.GASOLINA))
        assertEquals(FuelType.ETANOL, FuelLedger.resolve(null, MibeTorFilter.ETANOL))
        assertNull(FuelLedger.resolve(null, MibeTorFilter.FLEX))
    }

    @Test fun gaugeEasesJumpsOnRefuelAndSkipsFastReadings() {
        val first = FuelGauge(null, null).update(40, 1, 0L)
        assertEquals(40f, first.levelPct)
        // A jump to 90 four seconds after the first reading is ignored and returns an equal gauge.
        assertEquals(first, first.update(90, 2, 4_000L))
        assertEquals(90f, first.update(90, 2, 5_000L).levelPct)
        // At five seconds the jump to 90 is taken whole, while 50 moves the level only 1.5 of the
        // 10 points.
        assertEquals(41.5f, first.update(50, 5, 5_000L).levelPct!!, 0.001f)
        // A null level leaves the gauge as it was.
        assertEquals(first, first.update(null, 5, 9_000L))
    }
}
