package scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.car.CheckupFinding
import app.mibetor.ui.CheckupErrorState
import app.mibetor.ui.CheckupLoading
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.ClearCodesJob
import app.mibetor.ui.MibeTorActivity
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
    // The check-up's state rides on the status line; its findings and report go to the check-up tab.
    val checkup = status
    val state = uiState.copy(
        notice = message ?: (status as? String) ?: (checkup as? CheckupErrorState)?.message ?: uiState.notice,
        checkupRunning = checkup == CheckupLoading,
        checkupReport = (checkup as? CheckupSuccessState)?.snapshot,
        checkupFindings = (checkup as? CheckupSuccessState)?.readings.orEmpty().map { CheckupFinding(it.tone, it.headline, it.detail) },
    )
    val scope = viewModel.viewModelScope
    MibeTorActivity.MibeTorContent(
        state,
        onBack,
        { viewModel.repository.startDemo() },
        viewModel::selectTab,
        { scope.launch { viewModel.readFaultCodes() } },
        { kind -> viewModel.requestScan(kind, null) },
        {
            viewModel.statusState.value = CheckupLoading
            scope.launch { runCheckup(viewModel) }
        },
        { price -> scope.launch { viewModel.settingsStore.update { it.copy(fuelPricePerLiter = price) } } },
        onOpenTutorial,
        { gasoline, ethanol -> scope.launch { SavePricesAction(viewModel, gasoline, ethanol).run() } },
        { start -> viewModel.onTrip(start) },
        { scope.launch { ClearCodesJob(viewModel).run() } },
    )
}
