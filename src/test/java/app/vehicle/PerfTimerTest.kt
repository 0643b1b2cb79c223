/*
 * Drives PerfTimer, an immutable timer updated with one speed and timestamp per call, through a
 * simulated launch. The tests check its state, finished runs and abort events along the way.
 * PerfHistory is checked for keeping the best time and a bounded list of recent runs.
 */
package app.vehicle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Standing-start and rolling runs timed from speed samples, aborts, and the best times. */
class PerfTimerTest {
    /** Stopped for 1.5 s, then a steady pull that reaches 100 km/h 9.75 s after leaving at 1500 ms. */
    private fun launch(untilMs: Long): List<PerfTimer> {
        var timer = PerfTimer()
        val states = mutableListOf<PerfTimer>()
        // One sample every 100 ms, so states[i] is the timer at i × 100 ms.
        for (t in 0L..untilMs step 100L) {
            // Speed is 0 up to 1500 ms, then climbs linearly and reaches 100 km/h at 11 250 ms.
            val kmh = if (t <= 1_500L) 0f else (t - 1_500L) * 100f / 9_750f
            timer = timer.update(kmh, t)
            states += timer
        }
        return states
    }

    @Test fun zeroToHundredFromAStop() {
        val states = launch(11_300L)
        // At 1500 ms the car is still stopped, so the timer is READY. By 2000 ms it is moving, so
        // the run is RUNNING.
        assertEquals(TimerState.READY, states[15].timerState)
        assertEquals(TimerState.RUNNING, states[20].timerState)
        val run = states.flatMap { it.finished }.single { it.type == Milestone.ZERO_100 }
        // The measured 0–100 time is within 5 ms of the 9750 ms ramp, with uncertainty no wider
        // than one 100 ms sample step.
        assertEquals(9_750.0, run.timeMs.toDouble(), 5.0)
        assertTrue(run.uncertaintyMs <= 100L)
    }

    @Test fun liftingOffOrLosingReadingsAbortsTheRun() {
        val running = launch(5_000L).last()
        // Losing 5 km/h on the very next sample aborts the run as lift-off.
        val lifted = running.update(running.last!!.kmh - 5f, 5_100L)
        assertEquals(Aborted(AbortReason.LIFT_OFF), lifted.event)
        // A sample arriving 4 s later aborts with GAP even though the speed rose.
        val gap = running.update(running.last!!.kmh + 2f, 9_000L)
        assertEquals(Aborted(AbortReason.GAP), gap.event)
        // Not moving yet: no run to abort.
        assertNull(PerfTimer().update(0f, 0L).update(0f, 5_000L).event)
    }

    @Test fun historyKeepsTheFastestRunAndTheTenNewest() {
        fun run(ms: Long, at: Long) = PerfRun(Milestone.ZERO_100, ms, 50L, null, at)
        var history = PerfHistory()
        history = history.withRun(run(10_000L, 1)).withRun(run(9_000L, 2)).withRun(run(9_000L, 3)).withRun(run(9_500L, 4))
        // Between two 9000 ms runs, the earlier one stays best.
        assertEquals(run(9_000L, 2), history.best[Milestone.ZERO_100])
        for (i in 5L..20L) history = history.withRun(run(12_000L, i))
        assertEquals(10, history.recent.size)
        // After twenty runs only ten are kept, and the newest (at 20) comes first.
        assertEquals(20L, history.recent.first().atMs)
    }
}
