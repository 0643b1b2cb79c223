package app.obd

// Reads one value no more often than the limiter allows. Between reads, and
// when a result can't be parsed, the last good value is returned.
class ThrottledReader<T>(minIntervalMs: Int, private val name: String, private val parse: (String) -> T?) {
    private val throttle = ReadRateLimiter(minIntervalMs)
    private var cachedResult: T? = null

    suspend fun fetchIfDue(timestamp: Long, fetch: suspend (String) -> String?): T? {
        // Returns null until a first read parses.
        if (!throttle.shouldRead(timestamp)) return cachedResult
        val raw = fetch(name)
        val parsed = parse(raw ?: "NO DATA")
        // The limiter is told of every result, null included.
        throttle.onResult(parsed)
        // A failed parse keeps the last good value.
        if (parsed != null) cachedResult = parsed
        return cachedResult
    }

    /** GearLearner's call: the same read, where a missing reply counts as no answer. */
    suspend fun read(timestamp: Long, fetch: suspend (String) -> String?): Any? =
        fetchIfDue(timestamp) { command -> fetch(command) ?: "NO DATA" }

    /** The command this reader sends, and when it is next due (the live loop batches the due ones). */
    val command: String get() = name
    val schedule: ReadRateLimiter get() = throttle
}
