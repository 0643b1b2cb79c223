package br.app.vrum.launcher.device

/**
 * Process-wide ring buffer of timestamped music-source decisions.
 * Kept in memory only.
 */
object MusicDiagnostics {

    /**
     * Shared by the whole process; the default capacity of 40 applies, and concurrent callers rely
     * on the log's synchronized add and lines.
     */
    val events = MusicEventLog()

    fun log(event: String) = events.add(event)
}
