package app.mibetor.ui

import app.obd.MibeTorRepository
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

/** Reads the fault codes; an empty result or a failure is shown in the status line. */
suspend fun MibeTorViewModel.readFaultCodes() {
    val result = (repository as MibeTorRepository).readCodes()
    // A successful read that returns codes leaves the status line unchanged.
    if (result.isSuccess && result.getOrNull()?.isEmpty() == true) {
        statusState.value = "Nenhum código de falha encontrado"
    }
    result.exceptionOrNull()?.let {
        // Falls back to a fixed text when the exception has no message.
        statusState.value = it.message ?: "Não deu para ler os códigos."
    }
}
