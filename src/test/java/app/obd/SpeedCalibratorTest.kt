/*
 * Feeds VehicleDataSync OBD speed readings and simulated GPS fixes through Robolectric's
 * LocationManager shadow, then checks the calibration report it builds from them. Idling the main
 * looper after each fix delivers the fix to the LocationSource listener. syncAll then saves the
 * history, which is read back through SpeedStore.
 */
package app.obd

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.PerfStore
import app.store.PriceStore
import app.store.SpeedStore
import app.vehicle.GpsStatus
import app.vehicle.SpeedCalibrationHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The speedometer calibration from the live OBD speeds and the GPS fixes, saved per car. */
@RunWith(RobolectricTestRunner::class)
class SpeedCalibratorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun obd100AgainstGps96Over5KmReadsFourPercentHigh() = runBlocking {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Uses its own IO scope, cancelled at the end so that no sync work outlives the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val sync = VehicleDataSync(
            PriceStore(context), BatteryStore(context), CoolantStore2(context), SpeedStore(context),
            LocationSource(context), PerfStore(context), scope,
        )
        val gps = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // 200 s on a straight road: the car says 100 km/h, the GPS 96 km/h.
        for (i in 0 until 200) {
            // One reading per second starting at 10 s; the OBD sample and the GPS fix share the
            // same timestamp.
            val at = 10_000L + i * 1000L
            sync.saveReading("car:1", 13.8f, 2500, 100, 90, at, 100f, at, 0)
            gps.simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    // GPS speed is in m/s, so 96 km/h is divided by 3.6.
                    speed = 96f / 3.6f
                    accuracy = 5f
                    speedAccuracyMetersPerSecond = 0.5f
                    bearing = 90f
                    // elapsedRealtimeNanos is set from the same millisecond timestamp, so the fix
                    // lines up with the OBD sample.
                    elapsedRealtimeNanos = at * 1_000_000
                    time = at
                },
            )
            // Runs the queued location callback before the next step.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val state = sync.speedCalibration.stateFlow.value
        assertEquals(GpsStatus.LISTENING, state.gps)
        assertTrue(state.report.isReady)
        // 100 / 96 = 1.0417, that is 4.17 % high, and the suggested correction is -4 %.
        assertEquals(4.17f, state.report.readsHighPct!!, 0.01f)
        assertEquals(-4, state.report.suggestedPct)

        sync.syncAll {}
        val saved = SpeedStore(context).getSpeedRecord("car:1")!!
        // 200 s at 100 km/h is about 5.56 km, so at least 5 km is saved.
        assertTrue(saved.km >= 5.0)
        // Clears the saved history for the key, so that other tests start with no data.
        SpeedStore(context).storeSpeedRecord("car:1", SpeedCalibrationHistory())
        scope.cancel()
    }
}
