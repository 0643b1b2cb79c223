package app.obd

import java.io.IOException

/**
 * Acesso ao adaptador OBD: detecção do protocolo e mensagens de erro
 * legíveis para quem chama.
 */
object AdapterGateway {
    /**
     * Usa o valor já conhecido em [LiveCar.isCan]; senão pergunta ao
     * adaptador (ATDPN) e interpreta a resposta.
     */
    @JvmStatic
    suspend fun fetchCached(
        car: LiveCar,
        query: suspend (String) -> String
    ): Boolean? {
        // A known value, including false, skips the adapter query.
        car.isCan?.let { return it }
        // Returns null when the reply type is not recognized.
        return ObdParser.findReplyType(query("ATDPN"))?.reply
    }

    /** CheckupCoroutine's call: the check-up [block] as the adapter call of [command]. */
    @JvmName("callWithCheckup")
    suspend fun callWithAdapter(command: String, block: ProcessFixLambda) = callWithAdapter(command, block::invoke)

    /** Roda [block]; uma falha de E/S vira [IOException] com mensagem sobre [command]. */
    suspend fun <T> callWithAdapter(
        command: String,
        block: suspend () -> T
    ): T = try {
        // Exceptions that are not IOException pass through unchanged.
        block()
    } catch (e: IOException) {
        // The adapter's message is kept only when it mentions "a central". The original exception
        // stays as the cause.
        val msg = when (e) {
            is AdapterMismatchException ->
                "o adaptador parou de responder"

            else -> e.message?.takeIf { "a central" in it } ?: "a conexão com o adaptador caiu"
        }
        throw IOException("Não deu para $command: $msg", e)
    }
}
