package br.app.vrum.launcher.device

/** Quando o Vrum volta para a frente depois que a tela acende. */
object WakeHomeRule {
    /** Tentativas de abrir o Vrum depois de acender, em ms. */
    val RETRY_DELAYS_MS: List<Long> = listOf(500L, 2_000L, 5_000L)

    /** Tela apagada por menos que isto não é uma volta ao carro. */
    const val MIN_OFF_MS: Long = 30_000L

    /**
     * Traz o Vrum quando ele é a tela inicial, pode abrir por cima de outros apps e a tela ficou
     * apagada por pelo menos [MIN_OFF_MS].
     */
    fun shouldReclaim(launcherHealthy: Boolean, canOverlay: Boolean, offSinceMs: Long?, nowMs: Long): Boolean =
        launcherHealthy && canOverlay && offSinceMs != null && nowMs - offSinceMs >= MIN_OFF_MS
}
