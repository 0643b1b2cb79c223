package app.alert

import org.junit.Assert.assertEquals
import org.junit.Test

class SpeedLimitMonitorTest {
    private fun run(monitor: SpeedLimitMonitor, vararg steps: Pair<Int, Long>, limit: Int = 90) =
        steps.map { (speed, at) -> monitor.shouldAlert(speed, limit, at) }

    @Test
    fun alertsOnceWhenTheSpeedGoesPastTheLimit() {
        // 95 km/h with a limit of 90 sounds once; staying above it says nothing more.
        assertEquals(listOf(false, true, false, false), run(SpeedLimitMonitor(), 80 to 0L, 95 to 1_000L, 97 to 2_000L, 99 to 60_000L))
    }

    @Test
    fun rearmsOnlyAfterComingBackToTheLimitAndNotWithinTheInterval() {
        val monitor = SpeedLimitMonitor()
        // Back at 90 re-arms; the new crossing 5 s after the first is still held back, the one after 20 s sounds.
        assertEquals(listOf(true, false, false, false, true), run(monitor, 95 to 0L, 90 to 2_000L, 95 to 5_000L, 85 to 15_000L, 92 to 20_000L))
    }

    @Test
    fun aLimitOfZeroTurnsTheAlertOff() {
        assertEquals(listOf(false, false), run(SpeedLimitMonitor(), 150 to 0L, 180 to 30_000L, limit = 0))
    }
}
