package app.vehicle

data class OverheatAlert(
    val level: AlertLevel,
    /** Início da sequência atual de leituras quentes. */
    val hotSinceMs: Long?,
    val hotReadings: Int,
    /** Início de uma sequência fria em curso. */
    val coolSinceMs: Long?,
    val warnedAtMs: Long?,
    val warnedC: Int?,
    val lastEvent: OverheatEvent?,
) {
    /**
     * Empty companion, so companion extensions can be declared on OverheatAlert.
     */
    companion object {
    }
}
