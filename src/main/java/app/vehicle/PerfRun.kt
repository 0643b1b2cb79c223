package app.vehicle

/**
 * The lower timeMs wins a record in PerfHistory.withRun.
 */
data class PerfRun(val type: Milestone, val timeMs: Long, val uncertaintyMs: Long, val trapKmh: Int?, val atMs: Long)
