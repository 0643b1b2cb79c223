package app.vehicle

/** Výkonnostní timer + historie. */
data class PerfState(
    val timer: PerfTimer = PerfTimer(),
    val history: PerfHistory = PerfHistory(),
)
