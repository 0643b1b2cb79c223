package app.car

/** One line of the OBD check-up result: its [tone], [headline] and [detail]. */
data class ObdCheckupReading(val tone: Severity2, val headline: String, val detail: String)
