package app.dashboard

/**
 * Texto de uma leitura: rótulo, valor formatado, unidade, a fala por extenso para
 * acessibilidade e se o dado está velho.
 */
data class ReadoutText(
    val label: String,
    val value: String,
    val unit: String?,
    val spoken: String,
    val stale: Boolean,
) {
    /** What a reader hears for this readout. */
    val text: String get() = spoken
}
