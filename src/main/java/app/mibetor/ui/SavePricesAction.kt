/*
 * Saves two fuel prices through the view model's repository and ignores the coroutine scope it is
 * invoked with. Any failure other than cancellation, including a repository that is not
 * MibeTorRepositoryImpl, ends as an error message in selectedState.
 */
package app.mibetor.ui

import app.mibetor.data.MibeTorRepositoryImpl
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.CancellationException

class SavePricesAction(
        private val viewModel: MibeTorViewModel,
        private val nsState: Float?,
        private val ewState: Float?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** ViewModelBinaryAction kind 5 launches it: [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            val repo = viewModel.repository
            // Prices outside (0, 99] are saved as unset
            val g1 = nsState?.takeIf { it > 0f && it <= 99f }
            val g2 = ewState?.takeIf { it > 0f && it <= 99f }
            (repo as MibeTorRepositoryImpl).telemetryHub.fuelAccount.setPrices(g1, g2)
        } catch (ce: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine instead of being reported as
            // a save error.
            throw ce
        } catch (e: Exception) {
            viewModel.selectedState.value = "Não deu para salvar os preços."
        }
    }
}
