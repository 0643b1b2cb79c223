package app.obd

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.store.PreferenceStore
import app.vehicle.RangeReading
import app.vehicle.RangeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The last tank reading and range, kept so the range shows before the car answers again. */
@RunWith(RobolectricTestRunner::class)
class TankRecorderTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun refuelIsSavedAtOnceSmallDriftOnlyAfterThirtySeconds() = runBlocking {
        val store = PreferenceStore(ApplicationProvider.getApplicationContext<Context>())
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val recorder = TankRecorder(store, scope)
        recorder.savePending()
        recorder.record(RangeReading(300, RangeSource.MEASURED), 50f, 0L)
        recorder.savePending()
        // 20 s later the level drifted half a point: not written
        recorder.record(RangeReading(298, RangeSource.MEASURED), 49.5f, 20_000L)
        delay(300)
        assertEquals(300, TankRecorder(store, scope).also { it.savePending() }.latest.value!!.rangeKm)
        // a refuel (+10 points or more) is written at once
        recorder.record(RangeReading(520, RangeSource.MEASURED), 90f, 25_000L)
        delay(300)
        val restored = TankRecorder(store, scope).also { it.savePending() }.latest.value!!
        assertEquals(520, restored.rangeKm)
        assertEquals(90f, restored.levelPct)
    }
}
