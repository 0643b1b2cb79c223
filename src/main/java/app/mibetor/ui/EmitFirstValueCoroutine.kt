/*
 * Emits a kind 1 ScanStyleBlock holding the float to the settings updater.
 */
package app.mibetor.ui

import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

suspend fun MibeTorViewModel.emitFirstValueCoroutine(f: Float) {
	settingsUpdater.emit(ScanStyleBlock(1, f) as (app.car.DrivingSettings) -> app.car.DrivingSettings)
}
