/*
 * Emits a settings transform built from the filter to the view model's settings updater,
 * suspending until the emit returns.
 */
package app.mibetor.ui

import app.ble.DispatchLambda
import app.car.MibeTorFilter
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

suspend fun MibeTorViewModel.emitFindingsCoroutine(checkup: MibeTorFilter) {
	settingsUpdater.emit(DispatchLambda(8, checkup) as (app.car.DrivingSettings) -> app.car.DrivingSettings)
}
