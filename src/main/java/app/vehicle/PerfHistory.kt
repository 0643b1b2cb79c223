package app.vehicle

/**
 * Rekordy (nejlepší jízda pro každý milník) + posledních 10 jízd.
 */
data class PerfHistory(
    val best: Map<Milestone, PerfRun> = emptyMap(),
    val recent: List<PerfRun> = emptyList(),
    val calibrationPct: Int? = null,
) {
    /** Přidá [run] na začátek posledních jízd; do rekordů, pokud je rychlejší než dosavadní. */
    fun withRun(run: PerfRun): PerfHistory {
        val prev = best[run.type]
        // A tie with the record keeps the older run; recent holds only the ten newest runs, newest
        // first.
        return copy(
            best = if (prev == null || run.timeMs < prev.timeMs) best + (run.type to run) else best,
            recent = (listOf(run) + recent).take(10),
        )
    }

    /** The records by milestone, under the name the screens and the store read. */
    val bestRuns: Map<Milestone, PerfRun> get() = best

    /** The newest runs first, under the name the screens and the store read. */
    val recentRuns: List<PerfRun> get() = recent

    companion object {
        /**
         * One stored line, `tag;milestone;timeMs;uncertaintyMs;trapKmh;atMs`: the compiled form, RecordFormatter, whose
         * first parameter (the companion) it does not read.
         */
        fun format(tag: String, run: PerfRun): String = RecordFormatter.format(null, tag, run)
    }
}
