package app.mibetor.ui

/** Pre-formatted status line: a title and its detail. */
data class PerfStatus(val title: String, val detail: String)
