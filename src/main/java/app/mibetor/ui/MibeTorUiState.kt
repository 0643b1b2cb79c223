package app.mibetor.ui

import app.car.AdapterTestStep
import app.car.CarCheckup
import app.car.DrivingSettings
import app.car.FaultCode
import app.car.FreezeFrame
import app.car.MibeTorSelection
import app.car.MibeTorTripSummary
import app.car.ObdDeviceItem
import app.car.TelemetrySnapshot
import app.vehicle.BatteryState
import app.vehicle.EcoScore
import app.vehicle.FuelLedger
import app.vehicle.OverheatWatch
import app.vehicle.PerfState
import app.vehicle.SpeedCalibrationState

/** The check-up panel's report, once read (its button and findings are PanelContent kind 0's, over [MibeTorUiState.checkupStatus]). */
data class CheckupView(
    val report: CarCheckup? = null,
)

/**
 * Everything the car scan screen shows. The screen state builder fills it by name; the view model
 * fills it by position through the second constructor.
 */
data class MibeTorUiState(
    val tab: MibeTorTab = MibeTorTab.PAINEL,
    val selectedDtcHealthArea: MibeTorSelection = MibeTorSelection.MOTOR,
    val snapshot: TelemetrySnapshot = TelemetrySnapshot(),
    val snapshotHistory: List<TelemetrySnapshot> = emptyList(),
    val dtcs: List<FaultCode> = emptyList(),
    val activeTrip: MibeTorTripSummary? = null,
    val pastTrips: List<MibeTorTripSummary> = emptyList(),
    val devices: List<ObdDeviceItem> = emptyList(),
    val adapterTestSteps: List<AdapterTestStep> = emptyList(),
    val drivingSettings: DrivingSettings = DrivingSettings.DEFAULT,
    val notice: String? = null,
    val pairingRequired: Boolean = false,
    val checkupRunning: Boolean = false,
    val fuelLedger: FuelLedger = FuelLedger(),
    val batteryState: BatteryState = BatteryState(),
    val overheatState: OverheatWatch = OverheatWatch(),
    val speedCalibrationState: SpeedCalibrationState = SpeedCalibrationState(),
    val ecoScore: EcoScore = EcoScore(),
    val movementSnapshot: Any? = null,
    val pendingDtcs: List<FaultCode> = emptyList(),
    val freezeFrame: FreezeFrame? = null,
    val perfState: PerfState = PerfState(),
    val selectedCode: String? = null,
    val scanStatus: Any? = null,
    val operation: Any? = null,
    val checkupReport: CarCheckup? = null,
    /** The check-up's own state, as the check-up panel (PanelContent kind 0) draws it; [DoneState] while none is asked. */
    val checkupStatus: CheckupState = DoneState,
) {
    /** The view model's positional shape: selection, telemetry, codes, records, settings, status, monitors. */
    constructor(
        tab: MibeTorTab,
        system: MibeTorSelection,
        telemetry: TelemetrySnapshot,
        storedCodes: List<FaultCode>,
        pendingCodes: List<FaultCode>,
        freezeFrame: FreezeFrame?,
        history: List<TelemetrySnapshot>,
        devices: List<ObdDeviceItem>,
        liveSensors: List<AdapterTestStep>,
        settings: DrivingSettings,
        selectedCode: String?,
        scanStatus: Any?,
        operation: Any?,
        battery: BatteryState,
        eco: EcoScore,
        fuel: FuelLedger,
        overheat: OverheatWatch,
        performance: PerfState,
        speedCalibration: SpeedCalibrationState,
    ) : this(
        tab = tab, selectedDtcHealthArea = system, snapshot = telemetry, snapshotHistory = history,
        dtcs = storedCodes, devices = devices, adapterTestSteps = liveSensors, drivingSettings = settings,
        fuelLedger = fuel, batteryState = battery, overheatState = overheat, speedCalibrationState = speedCalibration,
        ecoScore = eco, pendingDtcs = pendingCodes, freezeFrame = freezeFrame, perfState = performance,
        selectedCode = selectedCode, scanStatus = scanStatus, operation = operation,
    )

    val telemetry: TelemetrySnapshot get() = snapshot
    val liveData: TelemetrySnapshot get() = snapshot
    val history: List<TelemetrySnapshot> get() = snapshotHistory
    val settings: DrivingSettings get() = drivingSettings
    val config: DrivingSettings get() = drivingSettings
    val entries: List<AdapterTestStep> get() = adapterTestSteps
    val connected: Boolean get() = snapshot.isConnected()
    val checkup: CheckupView get() = CheckupView(checkupReport)

    fun isTelemetryReady(): Boolean = snapshot.isConnected()

    val speedCalibration: SpeedCalibrationState get() = speedCalibrationState

    /** True while the car moves: reading or clearing codes, the check-up and clearing times wait for a stop. */
    fun isMoving(): Boolean = snapshot.speedKmh > 0
}
