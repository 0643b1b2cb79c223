/*
 * Builds the per-vehicle learning objects from their stores and one shared scope, then routes
 * readings into them and saves them. saveReading switches each object to the given vehicle and
 * then adds that object's part of one reading. syncAll flushes the objects in a fixed order, each
 * through flushStep, which logs a failure and moves on to the next. The fuel tracker's session
 * start is launched on the scope during construction and is not awaited.
 */
package app.obd

import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.PerfStore
import app.store.SettingsWriter
import app.store.SpeedStore
import app.vehicle.AppClock
import app.vehicle.ObdSpeedReading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VehicleDataSync(
    settingsStore: SettingsWriter,
    batteryStore: BatteryStore,
    coolantStore: CoolantStore2,
    speedStore: SpeedStore,
    locationSource: LocationSource,
    perfStore: PerfStore,
    scope: CoroutineScope,
) {

    /**
     * The wall clock stamps battery readings, and the uptime clock below stamps coolant readings.
     */
    private val wallClock: () -> Long = System::currentTimeMillis
    private val uptimeClock: () -> Long = AppClock::nowMs
    private val logger: (String, Throwable) -> Unit = PerformanceLog::i
    /**
     * The also block launches onSessionStart without waiting, so building this object never
     * suspends on it.
     */
    val dataStore = FuelTracker(settingsStore).also { tracker ->
        scope.launch { tracker.onSessionStart() }
    }
    val batteryHistory = BatteryHistoryRepository(batteryStore)
    val coolantProfile = CoolantProfileRepository(coolantStore)
    val speedCalibration = SpeedCalibrator(speedStore, locationSource, scope)
    val drivingCoach = DrivingScoreTracker()
    val performanceHistory = PerformanceHistoryRepository(perfStore)

    private companion object {}

    // Save learned data. Each flush is isolated: a failure in one store does
    // not skip the rest.
    suspend fun syncAll(gearProfile: suspend () -> Unit) {
        flushStep("gear profile") { gearProfile.invoke() }
        flushStep("fuel ledger") { dataStore.flush() }
        flushStep("battery history") { batteryHistory.persistAll() }
        flushStep("coolant profile") { coolantProfile.persistAll() }
        flushStep("speed calibration") { speedCalibration.flush() }
        @Suppress("UNCHECKED_CAST")
        flushStep("driving coach", DrivingCoachStep(this, null) as suspend () -> Unit)
        flushStep("performance history") { performanceHistory.persistAll() }
    }

    suspend fun flushStep(name: String, block: suspend () -> Unit) {
        // runCatching catches any Throwable from block, so a failing store is logged and syncAll
        // goes on to the next one.
        runCatching { block() }.onFailure { error ->
            logger("Could not flush the $name", error)
        }
    }

    // Feed one finished reading into the learning objects.
    suspend fun saveReading(
        vehicleId: String, batteryVoltage: Float?, intakeTempC: Int?, speedKmh: Int?,
        coolantTempC: Int?, sampleTimeMs: Long, performanceSample: Float?, lastRpmAtMillis: Long, gear: Int,
    ) {
        // Each object is switched to vehicleId right before it gets its reading, so a change of
        // vehicle takes effect within this one call.
        dataStore.selectVehicle(vehicleId)
        batteryHistory.setVehicle(vehicleId, wallClock())
        batteryHistory.addReading(batteryVoltage, intakeTempC, wallClock())
        coolantProfile.setVehicle(vehicleId)
        coolantProfile.addReading(coolantTempC, intakeTempC, speedKmh, uptimeClock())
        speedCalibration.setVehicle(vehicleId)
        // A null speed adds nothing. Otherwise the sample is appended under the calibrator's lock,
        // and only while it has an active vehicle.
        if (speedKmh != null) {
            synchronized(speedCalibration.lock) {
                if (speedCalibration.activeVehicle != null) {
                    val state = speedCalibration.calibration
                    // The window is measured from this sample's time. For a sample at 12000 ms,
                    // the filter keeps samples stamped 7000 ms or later, this one included.
                    val sample = ObdSpeedReading(sampleTimeMs, speedKmh)
                    // Keep only the speed samples of the last five seconds.
                    speedCalibration.calibration = state.copy(
                        speedSamples = (state.speedSamples + sample).filter { it.timeMs >= sample.timeMs - 5000L },
                    )
                }
            }
        }
        // Performance history gets the vehicle id with each reading instead of through a separate
        // setVehicle call.
        performanceHistory.addReading(vehicleId, performanceSample, lastRpmAtMillis, gear)
    }

    /** The session's names (DelayContinuation, SuspendCallContinuation): the fuel ledger and the wall clock. */
    val fuelLedger: FuelTracker get() = dataStore
    /**
     * This function reads the private wallClock property of the same name, which is
     * System.currentTimeMillis.
     */
    fun wallClock(): Long = wallClock.invoke()

    /** The scan view model's names for the driving coach and the performance times. */
    val scoreTracker: DrivingScoreTracker get() = drivingCoach
    val timeStore: PerformanceHistoryRepository get() = performanceHistory
}
