package app.alert

/**
 * Decides when the speed alert sounds: once when the speed goes past the limit, again only after
 * the speed has come back to the limit or below and gone past it anew, and never twice within
 * [minIntervalMs]. A limit of 0 turns the alert off.
 */
class SpeedLimitMonitor(private val minIntervalMs: Long = MIN_INTERVAL_MS) {
    private var armed = true
    private var lastAlertAt: Long? = null

    @Synchronized
    fun shouldAlert(speedKmh: Int, limitKmh: Int, nowMs: Long): Boolean {
        if (limitKmh <= 0 || speedKmh <= limitKmh) {
            armed = true
            return false
        }
        if (!armed) return false
        val last = lastAlertAt
        if (last != null && nowMs - last < minIntervalMs) return false
        armed = false
        lastAlertAt = nowMs
        return true
    }

    companion object {
        const val MIN_INTERVAL_MS = 10_000L

        /** The one monitor of the running app, shared by every state update. */
        @JvmStatic
        val shared = SpeedLimitMonitor()
    }
}
