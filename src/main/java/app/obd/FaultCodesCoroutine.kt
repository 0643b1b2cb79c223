package app.obd

import app.car.DtcStatus
import app.car.FaultCode
import java.io.IOException

/**
 * Lê os códigos de falha da central (Modo 03 confirmados, Modo 07 pendentes e
 * Modo 0A permanentes), descreve cada um com o status do bloco em que veio e
 * remove códigos repetidos.
 *
 * Se o Modo 03 não puder ser interpretado, consulta o `0101`: se ele informar
 * zero falhas confirmadas, a lista de confirmados fica vazia; caso contrário a
 * leitura falha com [IOException].
 */
class FaultCodesCoroutine(private val adapter: LiveCar) {
    suspend operator fun invoke(sender: suspend (String) -> String): List<FaultCode> {
        val hasEcu = AdapterGateway.fetchCached(adapter, sender)
        // If 03 is unreadable, 0101's first byte masked with 0x7F is the confirmed count; 0x83
        // (MIL on, three codes) still fails.
        val confirmedFrame = parseFaults(hasEcu, sender("03"), 0x03, DtcStatus.CONFIRMADO)
            ?: when (ObdResponseParser.parseSingleValue(sender("0101"), "01")?.and(0x7F)) {
                0 -> emptyList() // o 0101 informa zero falhas confirmadas
                else -> throw IOException("a central não respondeu à leitura de falhas")
            }
        // Unreadable 07 or 0A responses count as no codes rather than an error.
        val pendingFrame = parseFaults(hasEcu, sender("07"), 0x07, DtcStatus.PENDENTE)
        val permanentFrame = parseFaults(hasEcu, sender("0A"), 0x0A, DtcStatus.PERMANENTE)
        // distinctBy keeps the first entry, so a code's confirmed status wins over pending, then
        // permanent.
        return (confirmedFrame + pendingFrame.orEmpty() + permanentFrame.orEmpty())
            .distinctBy { it.code }
    }

    companion object {
        /** ReadCarCoroutine's call: the three code modes of [car] through [sender]. */
        suspend fun readIn(car: LiveCar, sender: suspend (String) -> String): List<FaultCode> = FaultCodesCoroutine(car)(sender)

        // Interpreta a resposta de um modo de DTC e descreve cada código com o status dado;
        // null quando o parser não reconhece a resposta.
        fun parseFaults(hasEcu: Boolean?, raw: String, mode: Int, status: DtcStatus): List<FaultCode>? =
            DtcParser.parseDtcs(raw, mode, hasEcu)?.map { DtcCatalog.lookup(it, status) }
    }
}
