package app.vehicle

/** Histórico da bateria: instantes em `starts` e a última leitura vista (ms). */
data class BatteryHistory(
    val starts: List<EngineStart> = emptyList(),
    val lastSeenMs: Long? = null,
) {
    /**
     * Empty companion, so companion extensions can be declared on BatteryHistory.
     */
    companion object
}
