/*
 * Builds GearProfile histograms keyed by bucket index over ln(ratio / 10) and checks whether
 * GearTable.buildTable finds discrete ratios, a continuous gearbox, or nothing yet. It then steps
 * a ShiftAdvisor through timed ShiftReadings against a fixed five-gear ratio list. The tests check
 * when an up or down ShiftHint appears, how long it must persist, and when it clears.
 */
package app.vehicle

import app.car.EngagedState
import app.car.ShiftDirection
import app.car.ShiftHint
import br.app.vrum.launcher.domain.obd.GearProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.floor
import kotlin.math.ln

/** Gear ratios learned from rpm/speed buckets, and the shift hints drawn from them. */
class GearRulesTest {
    /**
     * Buckets are even steps on a log scale, so equal ratio factors are equally far apart and a
     * ratio of exactly 10 falls in bucket 0.
     */
    private fun bucket(ratio: Float) = floor(ln(ratio / 10f) / ratioBucketWidth).toInt()

    /** 100 samples on each ratio's bucket and 50 on each side. */
    private fun peaks(vararg ratios: Float): Map<Int, Int> =
        ratios.flatMap { r -> val b = bucket(r); listOf(b - 1 to 50, b to 100, b + 1 to 50) }.toMap()

    @Test fun fiveSteadyRatiosGiveFiveGearsFirstGearFirst() {
        val expected = listOf(120f, 70f, 48f, 36f, 29f)
        val table = GearTable.buildTable(GearProfile(steady = peaks(*expected.toFloatArray())))
        assertFalse(table.continuous)
        assertEquals(5, table.ratios.size)
        // Ratios come back highest first, so index 0 is first gear, and each is within 2 % of the
        // peak it came from.
        expected.zip(table.ratios).forEach { (want, got) -> assertEquals(want, got, want * 0.02f) }
    }

    @Test fun evenSpreadIsContinuousOnlyWithEnoughSamples() {
        // 151 buckets of 5: no peaks stand out, so with 400+ samples the gearbox is continuous.
        assertTrue(GearTable.buildTable(GearProfile(steady = (100..250).associateWith { 5 })).continuous)
        // The same spread with 302 samples is just not known yet.
        val thin = GearTable.buildTable(GearProfile(steady = (100..250).associateWith { 2 }))
        assertFalse(thin.continuous)
        // Too few samples give neither a continuous verdict nor any ratio.
        assertTrue(thin.ratios.isEmpty())
        // Only 119 samples, one per bucket, are also not enough to name any ratio.
        assertTrue(GearTable.buildTable(GearProfile(steady = (1..119).associateWith { 1 })).ratios.isEmpty())
    }

    /**
     * Gear 1 has ratio 3.5 and gear 5 has 0.8, in that order.
     */
    private val ratios = listOf(3.5f, 2.0f, 1.4f, 1.0f, 0.8f)
    private fun reading(gear: Int, rpm: Int, load: Int, speed: Int = 50) =
        ShiftReading(rpm, speed, load, EngagedState(gear, true), ratios, false, false)

    @Test fun upshiftHintNeedsOneSecondAndDropsWhenTheGearChanges() {
        var advisor = ShiftAdvisor()
        advisor = advisor.advance(reading(2, 3200, 30), 0)
        assertNull(advisor.hint)
        advisor = advisor.advance(reading(2, 3200, 30), 500)
        assertNull(advisor.hint)
        advisor = advisor.advance(reading(2, 3200, 30), 1000)
        // The same 3200 rpm at load 30 in second gear must last 1000 ms before the advisor
        // suggests third.
        assertEquals(ShiftHint(ShiftDirection.UP, 3), advisor.hint)
        // Engaging third gear drops the hint on the next reading.
        assertNull(advisor.advance(reading(3, 2200, 30), 1100).hint)
    }

    @Test fun lugBelowThresholdUnderLoadAsksForDownshiftAndLowLoadAsksNothing() {
        var advisor = ShiftAdvisor()
        for (t in 0L..1000L step 500) advisor = advisor.advance(reading(3, 1200, 80), t)
        // Lugging at 1200 rpm under load 80 in third for a second asks for second gear.
        assertEquals(ShiftHint(ShiftDirection.DOWN, 2), advisor.hint)
        var idle = ShiftAdvisor()
        for (t in 0L..1000L step 500) idle = idle.advance(reading(2, 3200, 10), t)
        // The 3200 rpm that asked for an upshift at load 30 asks nothing at load 10.
        assertNull(idle.hint)
    }
}
