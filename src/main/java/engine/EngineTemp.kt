package engine

/** Which way the engine temperature crossed its alert limit. */
enum class EngineTempKind { OVERHEATING, NORMALIZED }

/** One crossing of the engine-temperature limit, at [atMillis] on the monotonic clock (ms). */
data class EngineTempEvent(val kind: EngineTempKind, val celsius: Int, val atMillis: Long)
