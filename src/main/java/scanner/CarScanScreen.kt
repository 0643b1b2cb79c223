package scanner

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import app.ble.ClickAction
import app.ble.DispatchLambda
import app.obd.ActionLambda
import app.obd.BoundFunctionReference
import app.obd.ViewModelAction
import app.obd.ViewModelBinaryAction
import app.obd.settings
import app.mibetor.ui.ActionCallbackAdapter
import app.mibetor.ui.FailedState
import app.mibetor.ui.CheckupLoading
import app.mibetor.ui.CheckupState
import app.mibetor.ui.DoneState
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.MibeTorActivity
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
        notice = message ?: (status as? String) ?: (checkup as? FailedState)?.message ?: uiState.notice,
        checkupRunning = checkup == CheckupLoading,
        checkupStatus = checkup as? CheckupState ?: DoneState,
        checkupReport = (checkup as? CheckupSuccessState)?.snapshot,
        activeTrip = trip.takeIf { it.isActive },
        pastTrips = savedTrips,
    )
    val scope = viewModel.viewModelScope
    val context = LocalContext.current
    // `app.obd.ActionLambda` kind 1's launcher: whatever the user answers, the search (kind 17) runs and reports what is missing.
    val grants = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActionCallbackAdapter({ ViewModelAction(17, viewModel)() }, 0),
    )
    // The saved interface size (uiScale 0.6-1.6, ScanStyleBlock's kind 5) scales the scan panels.
    val density = LocalDensity.current
    CompositionLocalProvider(LocalDensity provides Density(density.density * state.settings.uiScale, density.fontScale)) {
    MibeTorActivity.MibeTorContent(
        state,
        onBack,
        { ViewModelAction(15, viewModel)() },
        { tab -> viewModel.reference("selectTab", 9)(tab) },
        { ViewModelAction(19, viewModel)() },
        { kind -> DispatchLambda(6, viewModel)(kind) },
        { ViewModelAction(9, viewModel)() },
        { price -> scope.launch { viewModel.settingsStore.update { it.copy(fuelPricePerLiter = price) } } },
        onOpenTutorial,
        { gasoline, ethanol -> ViewModelBinaryAction(5, viewModel)(gasoline, ethanol) },
        { start -> ViewModelAction(if (start) 11 else 12, viewModel)() },
        { ViewModelAction(8, viewModel)() },
        { ViewModelAction(10, viewModel)() },
        { ViewModelAction(13, viewModel)() },
        { ActionLambda(ViewModelAction(17, viewModel), grants, context, 1)() },
        { host, port -> ViewModelBinaryAction(6, viewModel)(host, port) },
        { ViewModelAction(18, viewModel)() },
        { ClickAction(context, 1)() },
        { ClickAction(context, 2)() },
        { device -> viewModel.reference("connect", 15)(device) },
    )
    }
}

/** The view model's bound member [name] as the scan screen's callbacks run it (`app.obd.BoundFunctionReference` [kind]). */
private fun MibeTorViewModel.reference(name: String, kind: Int) =
    BoundFunctionReference(1, this, MibeTorViewModel::class.java, name, "$name(Ljava/lang/Object;)V", 0, kind)
