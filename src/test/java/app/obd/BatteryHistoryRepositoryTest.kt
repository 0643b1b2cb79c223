/*
 * Checks that the battery repository detects an engine start from live voltage and rpm samples and
 * stores it in BatteryStore under the loaded car key. A new repository reads it back only for that
 * same key.
 */
package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.BatteryStore
import app.vehicle.EngineStart
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Battery watch over the live samples, with each car's engine starts kept and read back. */
@RunWith(RobolectricTestRunner::class)
class BatteryHistoryRepositoryTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun engineStartIsRecordedPerCarAndSurvivesRestart() = runBlocking {
        val store = BatteryStore(ApplicationProvider.getApplicationContext<Context>())
        val live = BatteryHistoryRepository(store)
        // The car key is loaded before any sample arrives, so the start is filed under it.
        live.loadHistory("vin:9BWAB45U0LT123456", 0L)
        // parked at 12.6 V, cranking dips to 9.8 V, then the engine runs
        for (t in 0..4) live.recordSample(12.6f, 0, t * 1_000L)
        // At 9.8 V with rpm 200, the voltage falls from the 12.6 V rest. The next samples recover,
        // and at 800 rpm and 13.8 V the engine is running.
        live.recordSample(9.8f, 200, 6_000L)
        live.recordSample(10.2f, 300, 6_500L)
        live.recordSample(13.8f, 800, 7_000L)
        // The start is stamped at 7_000, the running sample, with the 12.6 V rest and the 9.8 V
        // minimum of the dip.
        val start = EngineStart(7_000L, 12.6f, 9.8f, null, 2)
        assertEquals(listOf(start), live.battery.value.history.starts)

        // A fresh repository over the same store acts as an app restart, so the start must come
        // from storage, not memory.
        val afterRestart = BatteryHistoryRepository(store)
        afterRestart.loadHistory("vin:9BWAB45U0LT123456", 60_000L)
        assertEquals(listOf(start), afterRestart.battery.value.history.starts)
        val otherCar = BatteryHistoryRepository(store)
        // A different key finds no starts, so history is kept per car.
        otherCar.loadHistory("car:7", 60_000L)
        assertEquals(emptyList<EngineStart>(), otherCar.battery.value.history.starts)
    }
}
