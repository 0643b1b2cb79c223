package app.obd

/**
 * How often one extra PID is read, in live-loop ticks: every [minInterval] ticks, first on tick 0.
 * A PID that gave no usable answer is asked half as often after each miss (up to 8 times the
 * interval), and back at the normal pace once it answers.
 */
class ReadRateLimiter(private val minInterval: Int) {
    private var lastRead: Long? = null
    private var backoff = 1

    fun shouldRead(timestamp: Long): Boolean {
        if (!isDue(timestamp)) return false
        lastRead = timestamp
        return true
    }

    /** Whether [shouldRead] would read at [timestamp], without counting it as a read. */
    fun isDue(timestamp: Long): Boolean {
        val last = lastRead
        return last == null || timestamp - last >= minInterval.toLong() * backoff
    }

    fun onResult(parsed: Any?) {
        backoff = if (parsed == null) minOf(backoff * 2, 8) else 1
    }
}
