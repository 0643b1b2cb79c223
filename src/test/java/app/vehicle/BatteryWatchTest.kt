/*
 * Feeds BatteryWatch one voltage, rpm and time sample at a time, with each onSample returning a
 * new watch. The tests check that the phase moves from OFF through CRANKING to RUNNING and back to
 * OFF, that one EngineStart is recorded on entering RUNNING, and how the charging counters
 * accumulate. BatteryVoltage's resting-voltage table is checked on its own.
 */
package app.vehicle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Resting voltage, the cranking dip of each start, charging and the stop debounce. */
class BatteryWatchTest {
    /**
     * Threads each returned watch into the next call, so every sample sees the state left by the
     * one before it.
     */
    private fun BatteryWatch.feed(vararg s: Triple<Float?, Int?, Long>) =
        s.fold(this) { w, (v, rpm, t) -> w.onSample(v, rpm, t) }

    /**
     * Five samples at 12.6 V and 0 rpm, one second apart from 0 to 4 s, give a settled resting
     * voltage.
     */
    private fun parked() = BatteryWatch().feed(*(0..4).map { Triple(12.6f as Float?, 0 as Int?, it * 1_000L) }.toTypedArray())

    @Test fun startReportsRestVoltageAndCrankingDipOnce() {
        val parked = parked()
        assertEquals(BatteryPhase.OFF, parked.phase)
        assertEquals(12.6f, parked.restVolts)
        val cranked = parked.feed(Triple(9.8f, 200, 6_000L), Triple(10.2f, 300, 6_500L))
        assertEquals(BatteryPhase.CRANKING, cranked.phase)
        val running = cranked.onSample(13.8f, 800, 7_000L)
        assertEquals(BatteryPhase.RUNNING, running.phase)
        // The 9.8 is the lower of the two cranking samples, and 2 matches the number of samples
        // taken while cranking.
        assertEquals(EngineStart(7_000L, 12.6f, 9.8f, null, 2), running.completedStart)
        // completedStart is set only on the sample that enters RUNNING, so a second running sample
        // clears it.
        assertNull(running.onSample(13.9f, 820, 8_000L).completedStart)
    }

    @Test fun voltageDropWhileParkedIsACrankToo() {
        val cranked = parked().onSample(11.0f, 0, 6_000L)
        assertEquals(BatteryPhase.CRANKING, cranked.phase)
        assertEquals(11.0f, cranked.crankMin)
        // Back within 0.3 V of rest: the crank is over without a start.
        assertEquals(BatteryPhase.OFF, cranked.onSample(12.4f, 0, 6_500L).phase)
    }

    @Test fun chargingIsReadAfterWarmUpAndAStopNeedsThreeSeconds() {
        var w = BatteryWatch().onSample(14.0f, 900, 0L)
        w = w.feed(Triple(14.2f, 2000, 10_000L), Triple(14.2f, 2000, 31_000L), Triple(15.2f, 2000, 32_000L), Triple(14.4f, 600, 33_000L))
        // Only the 31 s and 32 s samples count toward charging: 14.2 + 15.2 = 29.4. The 10 s
        // sample falls in warm-up and the 600 rpm sample is left out, while 15.2 V also counts as
        // one overcharge.
        assertEquals(2, w.chargeCount)
        assertEquals(29.4, w.chargeSum, 0.001)
        assertEquals(1, w.overchargeCount)
        w = w.feed(Triple(12.5f, 0, 40_000L), Triple(12.5f, 0, 42_000L))
        assertEquals(BatteryPhase.RUNNING, w.phase)
        w = w.onSample(12.5f, 0, 43_000L)
        assertEquals(BatteryPhase.OFF, w.phase)
        // The stop is detected at 43 s, three seconds after the first 0 rpm sample, but it is
        // dated back to 40 s.
        assertEquals(40_000L, w.stoppedAtMs)
    }

    @Test fun restingVoltageToCharge() {
        // 11.5 V reads as 0 %, 12.05 V as 31 % and 13.0 V as 100 %.
        assertEquals(0, BatteryVoltage.percentForVoltage(11.5f))
        assertEquals(31, BatteryVoltage.percentForVoltage(12.05f))
        assertEquals(100, BatteryVoltage.percentForVoltage(13.0f))
    }
}
