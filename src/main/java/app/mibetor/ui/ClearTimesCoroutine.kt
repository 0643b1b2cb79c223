package app.mibetor.ui

import app.obd.MibeTorRepository
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.CancellationException

/**
 * Clears the stored times and reports the outcome in the status line.
 * A failed wipe is reported, not silent.
 */
suspend fun MibeTorViewModel.clearTimes() {
    // Cancellation is rethrown so a cancelled clear is not reported as a failed one.
    try {
        (repository as MibeTorRepository).sensorReader.timeStore.clearColdStartTimes()
        statusState.value = "Tempos apagados"
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        statusState.value = "Não deu para apagar os tempos."
    }
}
