package app.ui3

internal data class ReportDone(
    val report: String,
) : ReportState {
    /** The report as the card's headline. */
    val headline: String get() = report

    /**
     * Overrides the data-class text so it reads Done(report=…).
     */
    override fun toString(): String = "Done(report=$report)"
}
