/*
 * Runs the whole connection view model against a local ELM327 stub and waits for its live loop to
 * reach the gear learner and the eco, speed-calibration and overheat monitors. The gear profile is
 * stored before connecting so fifth gear is known at once. Each check polls shared state flows,
 * because the loop runs on the repository's own coroutine scope.
 */
package app.obd

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.EngagedState
import app.store.GearStore2
import app.store.SettingsRepository
import app.vehicle.AlertLevel
import app.vehicle.GpsStatus
import app.vehicle.ratioBucketWidth
import br.app.vrum.launcher.domain.obd.GearProfile
import elm327.Elm327Stub
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.math.floor
import kotlin.math.ln

/** The live loop feeding gear learning and the eco, overheat and speed-calibration monitors. */
@RunWith(RobolectricTestRunner::class)
class LiveMonitorsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val repository = obdLink(context, store)

    /**
     * Disconnects and cancels the repository scope before stopping Koin, so the live loop no
     * longer runs once the graph is gone.
     */
    @After fun tearDown() {
        // The learned gears outlive the test in the gear DataStore: the stand-in's car starts over.
        runBlocking { GearStore2(context).saveProfile("vin:" + Elm327Stub.VIN, GearProfile()) }
        repository.disconnect()
        repository.scope.cancel()
        stopKoin()
    }

    /** Polls [test] for up to 20 s, moving the Android clock on by [clockStepMs] each time. */
    private fun await(what: String, clockStepMs: Long = 0, test: () -> Boolean) {
        // The deadline uses the real wall clock, while ShadowSystemClock moves only the Android
        // clock the code under test reads.
        val until = System.currentTimeMillis() + 20_000L
        while (System.currentTimeMillis() < until) {
            if (test()) return
            if (clockStepMs > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(clockStepMs))
            Thread.sleep(50)
        }
        throw AssertionError("$what never came; last state ${repository.uiState.value}")
    }

    /**
     * Same log-scale bucketing of rpm/speed ratios as the gear code: the ratio is divided by 10,
     * its natural log is taken, and the result is floored in steps of ratioBucketWidth.
     */
    private fun bucket(ratio: Float) = floor(ln(ratio / 10f) / ratioBucketWidth).toInt()

    @Test fun theLoopFeedsTheGearAndTheMonitors() = runBlocking {
        // Without the location permission the calibration's GPS state would not be LISTENING.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Elm327Stub(0).start().use { stub ->
            // The stand-in's car at 100 km/h in 5th (3000 rpm); its five rpm/speed ratios are learned already.
            stub.holdSpeed(100.0)
            val steady = listOf(130f, 75f, 50f, 38f, 30f)
                .flatMap { r -> listOf(bucket(r) - 1 to 50, bucket(r) to 100, bucket(r) + 1 to 50) }.toMap()
            GearStore2(context).saveProfile("vin:" + Elm327Stub.VIN, GearProfile(steady = steady))
            repository.connect(ConnectionType.WIFI, null, "127.0.0.1", stub.port)

            await("5th gear") { repository.uiState.value.gear == EngagedState(5, false) }
            val monitors = repository.monitors
            await("eco driving time") { monitors.eco.state.value.movingMs > 0 }
            // Under a minute of driving there is no score yet ("--").
            assertNull(monitors.eco.state.value.overall)
            assertEquals(GpsStatus.LISTENING, monitors.speedCalibration.state.value.gps)
            val calibrator = repository.telemetryHub.vehicleData.speedCalibration
            assertEquals("vin:" + Elm327Stub.VIN, calibrator.activeVehicle)
            await("OBD speeds for the calibration") { calibrator.calibration.speedSamples.any { it.speedKmh == 100 } }

            assertEquals(AlertLevel.NORMAL, monitors.overheat.state.value.alert.level)
            stub.setCoolant(112.0)
            // The overheat warning depends on Android clock time passing, so each poll moves that
            // clock on by 500 ms.
            await("overheat warning", clockStepMs = 500) { monitors.overheat.state.value.alert.level == AlertLevel.WARNING }
            assertEquals(112, monitors.overheat.state.value.tempC)
            // The overheat warning must not drop the connection.
            assertEquals(ConnectionStatus.CONNECTED, repository.uiState.value.status)
        }
    }
}
