package scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.car.CheckupFinding
import app.mibetor.ui.CheckupErrorState
import app.mibetor.ui.CheckupLoading
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.MibeTorActivity
import app.mibetor.ui.SavePricesAction
import app.obd.ViewModelAction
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
    // The check-up's state rides on the status line; its findings and report go to the check-up tab.
    val checkup = status
    val state = uiState.copy(
        notice = message ?: (status as? String) ?: (checkup as? CheckupErrorState)?.message ?: uiState.notice,
        checkupRunning = checkup == CheckupLoading,
        checkupReport = (checkup as? CheckupSuccessState)?.snapshot,
        checkupFindings = (checkup as? CheckupSuccessState)?.readings.orEmpty().map { CheckupFinding(it.tone, it.headline, it.detail) },
    )
    val scope = viewModel.viewModelScope
    // The screen's buttons run the view model's own actions (app.obd.ViewModelAction): 8 clears
    // the codes, 9 runs the check-up, 11/12 start and finish a trip, 15 starts the demo, 19 reads
    // the codes; those refused while the car moves say so on the message line.
    MibeTorActivity.MibeTorContent(
        state,
        onBack,
        ViewModelAction(15, viewModel)::invoke,
        viewModel::selectTab,
        ViewModelAction(19, viewModel)::invoke,
        { kind -> viewModel.requestScan(kind, null) },
        ViewModelAction(9, viewModel)::invoke,
        { price -> scope.launch { viewModel.settingsStore.update { it.copy(fuelPricePerLiter = price) } } },
        onOpenTutorial,
        { gasoline, ethanol -> scope.launch { SavePricesAction(viewModel, gasoline, ethanol).run() } },
        { start -> ViewModelAction(if (start) 11 else 12, viewModel).invoke() },
        ViewModelAction(8, viewModel)::invoke,
    )
}
