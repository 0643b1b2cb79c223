package app.vehicle

import org.junit.Assert.assertEquals
import org.junit.Test

/** The warning threshold learned from the coolant profile, the warning and the all-clear. */
class OverheatWatchTest {
    private fun OverheatWatch.at(tempC: Int, atMs: Long) = withSample(tempC, 800, 60, atMs)

    @Test fun sustainedHeatWarnsAndCoolingClears() {
        var w = OverheatWatch().at(112, 0).at(112, 4_000)
        assertEquals(AlertLevel.NORMAL, w.alert.level)
        w = w.at(112, 8_000)
        assertEquals(AlertLevel.WARNING, w.alert.level)
        assertEquals(OverheatEvent(AlertKind.WARNING, 112, 8_000), w.alert.lastEvent)
        w = w.at(104, 10_000).at(104, 39_000)
        assertEquals(AlertLevel.WARNING, w.alert.level)
        w = w.at(104, 40_000)
        assertEquals(AlertLevel.NORMAL, w.alert.level)
        assertEquals(AlertKind.ALL_CLEAR, w.alert.lastEvent!!.kind)
        // Within 60 s of the all-clear heat does not warn again; past it, it does.
        w = w.at(112, 41_000).at(112, 45_000).at(112, 99_000)
        assertEquals(AlertLevel.NORMAL, w.alert.level)
        assertEquals(AlertLevel.WARNING, w.at(112, 101_000).alert.level)
    }

    @Test fun thresholdIsP95PlusFiveWithin105And110() {
        assertEquals(110, OverheatWatch().thresholdC())
        assertEquals(105, OverheatWatch(CoolantProfile(mapOf(95 to 240))).thresholdC())
        assertEquals(110, OverheatWatch(CoolantProfile(mapOf(108 to 240))).thresholdC())
        assertEquals(107, OverheatWatch(CoolantProfile(mapOf(90 to 12, 102 to 228))).thresholdC())
        assertEquals(110, OverheatWatch(CoolantProfile(mapOf(95 to 239))).thresholdC())
        // A cool reading restarts the hot run.
        val w = OverheatWatch(CoolantProfile(mapOf(95 to 240))).at(106, 0).at(106, 4_000).at(100, 6_000).at(106, 8_000)
        assertEquals(AlertLevel.NORMAL, w.alert.level)
    }

    @Test fun aReadingLearnedOnTheWarmPlateauIsJudgedAgainstTheUpdatedThreshold() {
        // 239 samples keep the fixed 110 °C; learning this 106 °C reading makes it p95 + 5 = 105.
        val warm = OverheatWatch(CoolantProfile(mapOf(100 to 239)), 100, true, 0L, 0L, lastSampleMs = 199_000L)
        val w = warm.withSample(106, 800, 60, 200_000L)
        assertEquals(240, w.profile.counts.values.sum())
        assertEquals(1, w.alert.hotReadings)
    }
}
