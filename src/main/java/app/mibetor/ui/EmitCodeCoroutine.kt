/*
 * Emits a slot update carrying the code for the given slot to the settings updater.
 */
package app.mibetor.ui

import app.obd.SlotUpdateAction
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

suspend fun MibeTorViewModel.emitCodeCoroutine(code: String, slot: Int) {
	settingsUpdater.emit(SlotUpdateAction(slot, 1, value = code))
}
