/*
 * Emits a kind 2 ScanStyleBlock holding the float to the settings updater.
 */
package app.mibetor.ui

import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

suspend fun MibeTorViewModel.emitSecondValueCoroutine(f: Float) {
	settingsUpdater.emit(ScanStyleBlock(2, f) as (app.car.DrivingSettings) -> app.car.DrivingSettings)
}
