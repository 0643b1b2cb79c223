package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.PerfStore
import app.vehicle.Milestone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The performance timer over live speed samples, with each car's best times kept. */
@RunWith(RobolectricTestRunner::class)
class PerformanceHistoryRepositoryTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun zeroToHundredBecomesTheCarsBestAndIsKept() = runBlocking {
        val store = PerfStore(ApplicationProvider.getApplicationContext<Context>())
        val key = "vin:9BWAB45U0LT123456"
        val live = PerformanceHistoryRepository(store)
        // stopped 1.5 s, then a steady pull reaching 100 km/h 9.75 s later
        for (t in 0L..11_300L step 100L) live.addSample(key, if (t <= 1_500L) 0f else (t - 1_500L) * 100f / 9_750f, t, 0)
        val best = live.state.value.history.bestRuns.getValue(Milestone.ZERO_100)
        assertEquals(9_750.0, best.timeMs.toDouble(), 5.0)
        assertTrue(best.atMs > 1_000_000L) // stamped with the wall clock

        val afterRestart = PerformanceHistoryRepository(store)
        afterRestart.addSample(key, 0f, 0L, 0)
        assertEquals(best, afterRestart.state.value.history.bestRuns[Milestone.ZERO_100])
    }
}
