package app.launcher.ui

import app.flow.collectorFor
import app.obd.MibeTorRepository
import app.obd.ScanStatusHandler
import app.trip.FlowAdapter
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel

class LauncherFlowCollector(
    private val viewModel: LauncherViewModel,
) {
    suspend fun run() {
        // Fails with ClassCastException if mibeTorRepository is not a MibeTorRepository; otherwise
        // suspends for as long as collection runs.
        a4.S_2.k(FlowAdapter((viewModel.mibeTorRepository as MibeTorRepository).sensorReader.statusHolder.states, 2)).collect(collectorFor(ScanStatusHandler(1, viewModel), 6))
    }
}
