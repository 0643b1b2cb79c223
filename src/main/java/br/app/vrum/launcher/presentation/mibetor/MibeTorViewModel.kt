/*
 * Builds the scan screen's single UI state by combining local selection flows (tab, system, chosen
 * code, operation) with the repository's telemetry, trouble codes, diagnostics, scanner and
 * monitor flows. The result is a StateFlow that stays active for five seconds after its last
 * collector leaves. The constructor's repository and auto-connector are cast to concrete types, so
 * other implementations fail with ClassCastException. On creation the auto-connector is started,
 * and requestScan resets its backoff under a lock before connecting. ScanMessage wraps a string
 * flow and records whether the last value was an error.
 */
package br.app.vrum.launcher.presentation.mibetor

import app.ble.ObdAutoConnector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carscanui.MibeTorTab
import app.mibetor.ui.MibeTorUiState
import carscanui.OperationIdle
import connection.AutoConnector
import app.vehicle.BatteryState
import app.vehicle.EcoScore
import app.vehicle.FuelLedger
import app.vehicle.OverheatWatch
import app.vehicle.PerfState
import app.vehicle.SpeedCalibrationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import obd.DefaultCarScanRepository
import repository.CarScanRepository
import settings.ObserveSettings
import settings.UpdateSettings
import app.car.ConnectionType
import app.car.DrivingSettings
import vehicle.ScanIdle
import app.car.TelemetrySnapshot
import vehicle.VehicleSystem

class MibeTorViewModel(
    private val mibeTorRepository: CarScanRepository,
    observeSettings: ObserveSettings,
    private val updateSettings: UpdateSettings,
    internal val autoConnector: AutoConnector,
) : ViewModel() {

    /**
     * These starting values match the initial state given to stateIn, so the first frame and the
     * first combined emission agree.
     */
    private val selectedTab = MutableStateFlow(MibeTorTab.PAINEL)
    private val selectedSystem = MutableStateFlow(VehicleSystem.MOTOR)
    private val selectedCode = MutableStateFlow<String?>(null)
    private val operationState = MutableStateFlow(OperationIdle)

    val uiState: StateFlow<MibeTorUiState>

    init {
        // Every later use of the repository relies on this concrete type.
        val repository = mibeTorRepository as DefaultCarScanRepository
        // The typed combine overloads take at most five flows, so the sources are split into three
        // groups of five, each packed into nested Pairs and Triples.
        val panel = combine(
            selectedTab,
            selectedSystem,
            repository.telemetry,
            repository.storedCodes,
            repository.pendingCodes,
        ) { tab, system, telemetry, storedCodes, pendingCodes ->
            Pair(Triple(tab, system, telemetry), storedCodes to pendingCodes)
        }
        val diagnostics = repository.diagnostics
        val scanner = repository.scanner
        val details = combine(
            diagnostics.freezeFrame,
            diagnostics.history,
            scanner.devices,
            repository.liveSensors,
            observeSettings(),
        ) { freezeFrame, history, devices, liveSensors, settings ->
            Pair(Triple(freezeFrame, history, devices), liveSensors to settings)
        }
        val monitors = repository.monitors
        // The five monitor states are pre-combined into a Triple and a Pair to stay within the
        // five-argument limit.
        val status = combine(
            selectedCode,
            scanner.scanStatus,
            operationState,
            combine(monitors.battery.state, monitors.eco.state, monitors.fuel.state, ::Triple),
            combine(monitors.overheat.state, monitors.performance.state, ::Pair),
        ) { code, scanStatus, operation, firstMonitors, otherMonitors ->
            Triple(Triple(code, scanStatus, operation), firstMonitors, otherMonitors)
        }
        // Panel, diagnostics and status flows are merged into one UI state
        uiState = combine(
            panel,
            details,
            status,
            monitors.speedCalibration.state,
        ) { panelState, detailState, statusState, speedCalibration ->
            val (overview, codes) = panelState
            // Each destructuring unpacks one group in the same order it was packed above;
            // reordering either side silently swaps same-typed fields.
            val (tab, system, telemetry) = overview
            val (records, sensorsAndSettings) = detailState
            val (freezeFrame, history, devices) = records
            val (selection, firstMonitors, otherMonitors) = statusState
            val (code, scanStatus, operation) = selection
            // Arguments are positional, so their order must match the MibeTorUiState constructor.
            MibeTorUiState(
                tab,
                system,
                telemetry,
                codes.first,
                codes.second,
                freezeFrame,
                history,
                devices,
                sensorsAndSettings.first,
                sensorsAndSettings.second,
                code,
                scanStatus,
                operation,
                firstMonitors.first,
                firstMonitors.second,
                firstMonitors.third,
                otherMonitors.first,
                otherMonitors.second,
                speedCalibration,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            MibeTorUiState(
                MibeTorTab.PAINEL,
                VehicleSystem.MOTOR,
                TelemetrySnapshot(),
                emptyList(),
                emptyList(),
                null,
                emptyList(),
                emptyList(),
                emptyList(),
                DrivingSettings.DEFAULT,
                null,
                ScanIdle,
                OperationIdle,
                BatteryState(),
                EcoScore(),
                FuelLedger(),
                OverheatWatch(),
                PerfState(),
                SpeedCalibrationState(),
            ),
        )
        // Running start() in viewModelScope ties it to this view model, so it is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            autoConnector.start()
        }
    }

    fun requestScan(kind: ConnectionType, address: String?) {
        // A manual request clears the automatic reconnect backoff
        val backoff = (autoConnector as ObdAutoConnector).backoff
        // Holding the backoff's monitor means code that also locks on it sees all three fields
        // change together.
        synchronized(backoff) {
            backoff.stopped = false
            backoff.attempts = 0
            backoff.lastError = null
        }
        // This reads the cached state, so before the combined flow first emits, it returns
        // DrivingSettings.DEFAULT; a null address falls back to settings.obdBtAddress.
        val settings = uiState.value.settings
        (mibeTorRepository as DefaultCarScanRepository).connect(
            kind,
            address ?: settings.obdBtAddress,
            settings.obdWifiHost,
            settings.obdWifiPort,
        )
    }

    /** The adapter link behind the screen: reads and clears codes, runs the check-up and the demo. */
    val repository: DefaultCarScanRepository get() = mibeTorRepository as DefaultCarScanRepository

    /** The status line under the tabs: a text, or the check-up's [app.mibetor.ui.CheckupState]. */
    val statusState = MutableStateFlow<Any?>(null)

    /** The message shown after an action; an error is kept apart from a plain message. */
    val selectedState = ScanMessage()

    /** Edits of the settings made from the screen (Wi-Fi address, filter, prices). */
    val settingsUpdater: FlowCollector<(DrivingSettings) -> Any?> =
        FlowCollector { transform -> updateSettings { transform(it) as DrivingSettings } }

    /** The settings store the adapter choice is saved to. */
    val settingsStore: UpdateSettings get() = updateSettings

    // BoundFunctionReference's names (kinds 9-15): the selected tab and system, the link, the auto-connect
    // switch and a found adapter tapped.
    val currentEvent: MutableStateFlow<MibeTorTab> get() = selectedTab
    /**
     * These expose the same mutable flows that feed uiState, so writing to them changes the tab or
     * system shown.
     */
    val currentSelection: MutableStateFlow<VehicleSystem> get() = selectedSystem
    val scanner: DefaultCarScanRepository get() = repository

    /**
     * Suspends until the settings store applies the copy, which changes only obdAutoConnect.
     */
    suspend fun updateConnection(enabled: Boolean) {
        updateSettings { it.copy(obdAutoConnect = enabled) }
    }

    /**
     * Hands the chosen device and this view model to connectDevice.
     */
    suspend fun connect(device: app.car.ObdDeviceItem) = app.mibetor.ui.connectDevice(device, this)
}

/** The scan screen's message line: [showMessage] for news, [showError] for a failure. */
class ScanMessage(private val flow: MutableStateFlow<String?> = MutableStateFlow(null)) : MutableStateFlow<String?> by flow {
    /**
     * isError is written before the value, so a collector woken by the new message reads the
     * matching flag.
     */
    var isError: Boolean = false
        private set

    /**
     * Setting the same string as the current value emits nothing, because StateFlow drops equal
     * values; only isError changes.
     */
    fun showMessage(message: String) {
        isError = false
        flow.value = message
    }

    /**
     * Only the message reaches the flow; the error state is carried by isError.
     */
    fun showError(cause: Throwable?, message: String) {
        isError = true
        flow.value = message
    }
}
