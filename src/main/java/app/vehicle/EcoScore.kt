package app.vehicle

/**
 * With all defaults, overall stays null and movingMs is zero.
 */
data class EcoScore(val overall: Int? = null, val components: List<Any> = emptyList(), val tips: List<Any> = emptyList(), val movingMs: Long = 0) {
    /** A session too short to score: only its moving time. */
    constructor(durationMs: Long) : this(movingMs = durationMs)
}
