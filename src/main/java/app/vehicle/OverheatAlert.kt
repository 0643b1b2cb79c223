package app.vehicle

data class OverheatAlert(
    val level: AlertLevel = AlertLevel.NORMAL,
    /** Início da sequência atual de leituras quentes. */
    val hotSinceMs: Long? = null,
    val hotReadings: Int = 0,
    /** Início de uma sequência fria em curso. */
    val coolSinceMs: Long? = null,
    val warnedAtMs: Long? = null,
    val warnedC: Int? = null,
    val lastEvent: OverheatEvent? = null,
) {
    /**
     * Empty companion, so companion extensions can be declared on OverheatAlert.
     */
    companion object {
    }
}
