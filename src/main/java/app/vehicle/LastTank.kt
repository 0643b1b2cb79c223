package app.vehicle

/** Última leitura de tanque e autonomia. */
data class LastTank(
    val levelPct: Float?,
    val rangeKm: Int,
    val source: RangeSource,
    val atMillis: Long,
) {
    /**
     * Empty companion, so companion extensions can be declared on LastTank.
     */
    companion object
}
