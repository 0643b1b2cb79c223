package app.vehicle

import org.junit.Assert.assertEquals
import org.junit.Test

/** The eco tracker's time totals and harsh events, the inputs of the eco score. */
class EcoTrackerTest {
    private fun sample(speed: Int, atMs: Long, rpm: Int = 2000, fuelCut: Boolean? = null) =
        EcoSample(speed, rpm, fuelCut, true, null, atMs)

    private fun drive(vararg samples: EcoSample): EcoTotals =
        samples.fold(EcoTracker()) { t, s -> t.addSample(s) }.totals

    @Test fun hardBrakingCountsOnceWhileItLasts() {
        // 80 → 60 → 40 → 20 km/h a second apart is -5.6 m/s² all along: one harsh braking.
        val totals = drive(sample(80, 0), sample(60, 1_000), sample(40, 2_000), sample(20, 3_000), sample(20, 4_000))
        assertEquals(1, totals.harshBrakings)
        assertEquals(0, totals.harshAccelerations)
        // Two brakings with a steady second between them count twice.
        val twice = drive(sample(80, 0), sample(60, 1_000), sample(60, 2_000), sample(40, 3_000))
        assertEquals(2, twice.harshBrakings)
    }

    @Test fun timeIsCreditedToTheEarlierSampleAndLongGapsAddNothing() {
        val totals = drive(
            sample(0, 0), sample(50, 1_000, rpm = 3500), sample(50, 2_000, fuelCut = true),
            sample(50, 3_000), sample(50, 10_000),
        )
        assertEquals(3_000L, totals.engineOnMs)
        assertEquals(1_000L, totals.idleMs)
        assertEquals(2_000L, totals.movingMs)
        assertEquals(1_000L, totals.highRpmMs)
        assertEquals(1_000L, totals.coastFuelCutMs)
        assertEquals(true, totals.fuelCutReported)
        // A diesel counts high rpm from 2500.
        val diesel = listOf(sample(50, 0, rpm = 2700), sample(50, 1_000)).fold(EcoTracker(diesel = true)) { t, s -> t.addSample(s) }
        assertEquals(1_000L, diesel.totals.highRpmMs)
    }
}
