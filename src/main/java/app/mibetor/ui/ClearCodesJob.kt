/*
 * Clears codes through the repository and reports the outcome on the selected state. The success
 * value goes to showMessage, and a failure's message goes to showError.
 */
package app.mibetor.ui

import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

import java.util.concurrent.CancellationException

class ClearCodesJob(val vm: MibeTorViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** ViewModelAction kind 8 launches it: [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        val fallback = "Não deu para apagar os códigos."
        // cancelamento sobe; outras falhas viram Result de falha
        val result = try {
            vm.repository.clearCodes()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(IllegalStateException("Não deu para apagar os códigos.", e))
        }
        result
            .onSuccess { vm.selectedState.showMessage(it) }
            .onFailure { vm.selectedState.showError(null, it.message ?: fallback) }
    }
}
