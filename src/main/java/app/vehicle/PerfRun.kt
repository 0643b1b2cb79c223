/*
 * Holds one timed run; PerfHistory.withRun makes it the milestone record only when its timeMs is
 * strictly lower than the previous best.
 */
package app.vehicle

data class PerfRun(@JvmField val type: Milestone, @JvmField val timeMs: Long, @JvmField val uncertaintyMs: Long, @JvmField val trapKmh: Int?, @JvmField val atMs: Long)
