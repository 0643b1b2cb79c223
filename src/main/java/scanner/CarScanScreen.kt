package scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.car.CheckupFinding
import app.car.DrivePhase
import app.vehicle.DriveTripMeter
import app.mibetor.ui.CheckupErrorState
import app.mibetor.ui.CheckupLoading
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.MibeTorActivity
import app.mibetor.ui.CheckupRunning
import app.mibetor.ui.ClearCodesJob
import app.mibetor.ui.SavePricesAction
import app.mibetor.ui.readFaultCodes
import app.mibetor.ui.runCheckup
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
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
        checkupReport = (checkup as? CheckupSuccessState)?.snapshot,
        checkupFindings = (checkup as? CheckupSuccessState)?.readings.orEmpty().map { CheckupFinding(it.tone, it.headline, it.detail) },
        activeTrip = trip.takeIf { it.isActive },
        pastTrips = savedTrips,
    )
    val scope = viewModel.viewModelScope
    val actions = remember(viewModel) { ScanActions(viewModel) }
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
    )
}

/**
 * The scan kinds of the view model's own actions (`app.obd.ViewModelAction` 8, 9, 11, 12, 15 and 19),
 * which stays out of the build with its other kinds (launcher, compose-host and platform types):
 * those refused while the car moves say so on the message line. The times (10), calibration (13)
 * kinds wait with it (the price kind, ViewModelBinaryAction 5, is savePrices here).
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
        val fuel = vm.uiState.value.settings.fuelPricePerLiter
        val tracker = vm.repository.tripTracker
        val now = tracker.clock()
        synchronized(tracker.lock) {
            tracker.active = true
            val meter = tracker.tripState
            val finished = if (meter.phase == DrivePhase.RUNNING && meter.distanceKm >= 0.05) {
                meter.toSnapshot(fuel, now).copy(isActive = false, phase = DrivePhase.IDLE)
            } else {
                null
            }
            val fresh = DriveTripMeter(id = meter.id)
            tracker.tripState = fresh
            if (finished != null) {
                tracker.tripsFlow.value = (listOf(finished) + tracker.tripsFlow.value).take(15)
            }
            tracker.tripFlow.value = fresh.toSnapshot(fuel, now)
        }
        tracker.requestSave(now)
    }
}
