package app.car

/**
 * One finding of a checkup: its [tone], [title] and [detail].
 */
data class CheckupFinding(val tone: Severity2, val title: String, val detail: String)
