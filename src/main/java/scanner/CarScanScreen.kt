package scanner

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.ble.BluetoothConnector
import app.car.AdapterTestStep
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.DrivePhase
import app.obd.TripStateUpdate
import app.car.Failed
import app.car.ObdDeviceItem
import app.car.Scanning
import app.car.SearchDone
import app.obd.MibeTorRepository
import app.obd.settings
import app.vehicle.ObdAdapters
import app.vehicle.DriveTripMeter
import app.mibetor.ui.CheckupErrorState
import app.mibetor.ui.CheckupLoading
import app.mibetor.ui.CheckupState
import app.mibetor.ui.DoneState
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.MibeTorActivity
import app.mibetor.ui.CheckupRunning
import app.mibetor.ui.ClearCodesJob
import app.mibetor.ui.SavePricesAction
import app.mibetor.ui.SlotSelectJob
import app.mibetor.ui.emitCodeCoroutine
import app.ble.ClickAction
import app.mibetor.ui.clearTimes
import app.mibetor.ui.connectDevice
import app.mibetor.ui.readFaultCodes
import app.mibetor.ui.runCheckup
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The car scan screen (Pro): the view model's state on the scan tabs, each tab's action handed to
 * the view model. [onBack] returns home; [onOpenTutorial] opens a help video by its slug.
 */
@Composable
fun CarScanScreen(viewModel: MibeTorViewModel, onBack: () -> Unit, onOpenTutorial: (String) -> Unit) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val status by viewModel.statusState.collectAsStateWithLifecycle()
    val message by viewModel.selectedState.collectAsStateWithLifecycle()
    // The trip tab reads the link's trip meter: the trip under way (none while idle) and the saved trips.
    val trip by viewModel.repository.tripTracker.currentTripFlow.collectAsStateWithLifecycle()
    val savedTrips by viewModel.repository.tripTracker.currentTripsFlow.collectAsStateWithLifecycle()
    // The check-up's state rides on the status line; its findings and report go to the check-up tab.
    val checkup = status
    val state = uiState.copy(
        notice = message ?: (status as? String) ?: (checkup as? CheckupErrorState)?.message ?: uiState.notice,
        checkupRunning = checkup == CheckupLoading,
        checkupStatus = checkup as? CheckupState ?: DoneState,
        checkupReport = (checkup as? CheckupSuccessState)?.snapshot,
        activeTrip = trip.takeIf { it.isActive },
        pastTrips = savedTrips,
    )
    val scope = viewModel.viewModelScope
    val actions = remember(viewModel) { ScanActions(viewModel) }
    val context = LocalContext.current
    // `app.obd.ActionLambda` kind 1's launcher: once every asked grant is given, the search runs.
    val grants = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) actions.searchBluetooth()
    }
    // The saved interface size (uiScale 0.6-1.6, ScanStyleBlock's kind 5) scales the scan panels.
    val density = LocalDensity.current
    CompositionLocalProvider(LocalDensity provides Density(density.density * state.settings.uiScale, density.fontScale)) {
    MibeTorActivity.MibeTorContent(
        state,
        onBack,
        actions::startDemo,
        viewModel::selectTab,
        actions::readCodes,
        { kind -> viewModel.requestScan(kind, null) },
        actions::runCheckup,
        { price -> scope.launch { viewModel.settingsStore.update { it.copy(fuelPricePerLiter = price) } } },
        onOpenTutorial,
        actions::savePrices,
        { start -> if (start) actions.startTrip() else actions.finishTrip() },
        actions::clearCodes,
        actions::clearTimes,
        actions::applyCalibration,
        { actions.searchBluetooth(context, grants) },
        actions::saveWifi,
        actions::checkAdapter,
        { ClickAction(context, 1)() },
        { ClickAction(context, 2)() },
        actions::selectDevice,
    )
    }
}

/**
 * The scan kinds of the view model's own actions (`app.obd.ViewModelAction` 8-13 and 15-19),
 * which stays out of the build with its other kinds (launcher, compose-host and platform types):
 * those refused while the car moves say so on the message line (the price kind,
 * ViewModelBinaryAction 5, is savePrices here). The adapter tab's links are `app.ble.ClickAction`
 * 1 and 2, and the Wi-Fi editor saves as `SlotUpdateAction` kind 1; both stay out with their
 * other kinds.
 */
private class ScanActions(private val vm: MibeTorViewModel) {
    /** The fuel tab's price fields: both prices go to the fuel ledger the tab shows. */
    fun savePrices(gasoline: Float?, ethanol: Float?) {
        vm.viewModelScope.launch { SavePricesAction(vm, gasoline, ethanol).run() }
    }

    fun clearCodes() {
        vm.viewModelScope.launch { ClearCodesJob(vm).run() }
    }

    fun runCheckup() {
        // Status is set to running before launching, so repeated requests while a check-up runs
        // start nothing.
        if (vm.statusState.value != CheckupRunning) {
            if (vm.uiState.value.isMoving()) {
                vm.selectedState.value = "Pare o carro para fazer o check-up."
            } else {
                vm.statusState.value = CheckupRunning
                vm.viewModelScope.launch { runCheckup(vm) }
            }
        }
    }

    fun startDemo() {
        vm.repository.startDemo()
        vm.selectedState.value = "Demonstração ligada: os dados são simulados"
    }

    fun readCodes() {
        // Reading codes is refused while moving, like the check-up and clearing times.
        if (vm.uiState.value.isMoving()) {
            vm.selectedState.value = "Pare o carro para ler os códigos."
        } else {
            vm.viewModelScope.launch { vm.readFaultCodes() }
        }
    }

    /** Kind 11: a new trip waits for the car to move (an idle meter only); without a link it only says so. */
    fun startTrip() {
        val trip = vm.repository.tripTracker
        val nowMs = trip.clock()
        synchronized(trip.lock) {
            trip.active = true
            var meter = trip.meter
            // A new trip id is the previous one plus one, e.g. 4 gives 5.
            if (meter.phase == DrivePhase.IDLE) meter = DriveTripMeter(DrivePhase.WAITING_MOVE, 1L + meter.id)
            trip.meter = meter
            trip.summary.value = meter.toSnapshot(0f, nowMs)
        }
        trip.save(nowMs)
        // The trip still starts when no adapter is connected. Only a hint is shown.
        if (!vm.uiState.value.connected) {
            vm.selectedState.value = "Viagem pronta. Conecte o adaptador OBD2 para medir o consumo."
        }
    }

    /**
     * Kind 12 (`app.obd.TripStateUpdate`): a running trip of at least 0,05 km goes to the saved
     * trips, newest first (at most 15), and a fresh idle meter keeps its id; a waiting one is cancelled.
     */
    fun finishTrip() {
        vm.repository.scope.launch(block = TripStateUpdate(vm.repository))
    }

    /** Kind 10 ("APAGAR TEMPOS"): the performance history is emptied, with the car stopped. */
    fun clearTimes() {
        if (vm.uiState.value.isMoving()) {
            vm.selectedState.value = "Pare o carro para apagar os tempos."
        } else {
            vm.viewModelScope.launch { vm.clearTimes() }
        }
    }

    /**
     * Kind 13 (`SlotSelectJob`): the suggested correction, once the GPS comparison has one,
     * becomes the OBD speed's calibration (the one the live loop's times and fuel use).
     */
    fun applyCalibration() {
        vm.uiState.value.speedCalibration.report.suggestedPct?.let { pct ->
            vm.viewModelScope.launch { SlotSelectJob(vm, pct).run() }
            vm.selectedState.value = "Calibração do velocímetro aplicada"
        }
    }

    /**
     * `app.obd.ActionLambda` kind 1, before kind 17: only the missing scan grants (scan and connect
     * from API 31, fine location always) are asked for; with none missing the search runs at once.
     */
    fun searchBluetooth(context: Context, grants: ActivityResultLauncher<Array<String>>) {
        val permissions = buildList {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                add(android.Manifest.permission.BLUETOOTH_SCAN)
                add(android.Manifest.permission.BLUETOOTH_CONNECT)
            }
            add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }.filter { ContextCompat.checkSelfPermission(context, it) != android.content.pm.PackageManager.PERMISSION_GRANTED }
        if (permissions.isEmpty()) searchBluetooth() else grants.launch(permissions.toTypedArray())
    }

    /**
     * Kind 17 ("Buscar Bluetooth"): the list restarts from the paired devices, then one scan
     * (`app.ble.ScanDevicesLambda`) adds the nearby ones; only one scan runs.
     */
    fun searchBluetooth() {
        val scanner = vm.repository.wifiConnector
        scanner.pendingJob?.cancel()
        val paired = scanner.loadPairedDevices()
        val addresses = paired.map { it.address }.toSet()
        scanner.entries.update { ObdAdapters.newDevices(paired, emptyList()) }
        scanner.pendingJob = vm.repository.scope.launch { scanDevices(scanner, paired, addresses) }
    }

    /** `ScanDevicesLambda`: Failed, or SearchDone with the known adapters found that were not paired. */
    private suspend fun scanDevices(scanner: BluetoothConnector, devices: List<ObdDeviceItem>, ignoredNames: Set<String>) {
        scanner.status.value = Scanning
        val devicesState = MutableStateFlow<List<ObdDeviceItem>>(emptyList())
        val failure = scanner.channel.scanForDevices(BluetoothConnector.SCAN_DURATION_MS) { found ->
            // StateUpdateLambda 0: an earlier entry for the same adapter is replaced by the fresh one.
            devicesState.update { list -> list.filter { it.address != found.address } + found }
            scanner.entries.update { ObdAdapters.newDevices(devices, devicesState.value) }
        }
        scanner.status.value = if (failure != null) {
            Failed("", failure)
        } else {
            SearchDone(devicesState.value.count { !ignoredNames.contains(it.address) && ObdAdapters.isKnownAdapter(it.name) })
        }
    }

    /**
     * A found adapter tapped (`app.obd.BoundFunctionReference` 15, which stays out with its other
     * kinds): a classic one is paired through the PIN ladder, then saved and connected.
     */
    fun selectDevice(device: ObdDeviceItem) {
        vm.viewModelScope.launch { connectDevice(device, vm) }
    }

    /** "Editar Wi-Fi" saved (ViewModelBinaryAction kind 6): `SlotUpdateAction` kind 1 stores the adapter's address and port. */
    fun saveWifi(host: String, port: Int) {
        vm.viewModelScope.launch { vm.emitCodeCoroutine(host, port) }
    }

    /** Kind 18 ("CHECAR ADAPTADOR"): one self-test at a time (`app.obd.ConnectionStepsLoader`). */
    fun checkAdapter() {
        val repo = vm.repository
        val adapterId = vm.uiState.value.settings.obdBtAddress.orEmpty()
        repo.scanJob?.cancel()
        repo.scanJob = repo.scope.launch { loadSteps(repo, adapterId) }
    }

    /** `ConnectionStepsLoader.load`: the steps go to the list the adapter tab shows. */
    private suspend fun loadSteps(owner: MibeTorRepository, deviceAddress: String) {
        val connectionState = owner.uiState.value
        val steps = owner.liveSensors
        // Demo mode shows fixed simulated results and never touches an adapter.
        if (connectionState.source == ConnectionMode.DEMO) {
            steps.value = listOf(
                AdapterTestStep("Adaptador no Bluetooth", true, "Demonstração: sem adaptador real"),
                AdapterTestStep("Conexão serial", true, "Simulada"),
                AdapterTestStep("Resposta do chip", true, "Simulado"),
                AdapterTestStep("Tensão na tomada", true, "14,1 V (simulado)"),
                AdapterTestStep("Comunicação com o carro", true, "CAN 11 bits, 500 kbps (simulado)"),
            )
            return
        }
        // An active connection is reported as passed without probing; the voltage step is left out.
        if (connectionState.status == ConnectionStatus.CONNECTED) {
            steps.value = listOf("Adaptador no Bluetooth", "Conexão serial", "Resposta do chip", "Comunicação com o carro")
                .map { name -> AdapterTestStep(name, true, "OK, conectado agora") }
            return
        }
        val settings = try {
            owner.settingsRepository.settings.first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unreadable settings fall through to a Bluetooth check without a device name.
            null
        }
        val log: (List<AdapterTestStep>) -> Unit = { steps.value = it }
        when (settings?.obdConnectionKind) {
            ConnectionType.WIFI -> owner.bluetoothConnector.checkWifi(settings.obdWifiHost, settings.obdWifiPort, log)
            // Falls back to a generic name when none is stored.
            ConnectionType.BLUETOOTH -> owner.bluetoothConnector.checkBluetooth(deviceAddress, settings.obdBtName ?: "adaptador BLE", log)
            else -> owner.bluetoothConnector.checkBluetooth(deviceAddress, null, log)
        }
    }
}
