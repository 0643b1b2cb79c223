package app.media

/**
 * Filtro dos pacotes que podem ser tentados de novo: nem já conectados ([linked]) nem soltos há
 * pouco. Espera depois de solto: 30 s ([ForgetReason.IDLE]), 2 min ([ForgetReason.TIMED_OUT]) e
 * 10 min ([ForgetReason.REJECTED]).
 */
// AppListLambda mode 0 is the same filter; it joins the build once its mode 1 (the metric list) compiles.
class Selectivity(
    private val linked: Set<String>,
    private val records: Map<String, OutcomeRecord>,
    private val nowMillis: Long,
) : (String) -> Boolean {
    override fun invoke(packageName: String): Boolean {
        if (packageName in linked) return false
        val record = records[packageName] ?: return true
        val limitMillis = when (record.outcome) {
            ForgetReason.REJECTED -> 600_000L
            ForgetReason.TIMED_OUT -> 120_000L
            ForgetReason.IDLE -> 30_000L
        }
        return nowMillis - record.atMillis > limitMillis
    }
}
