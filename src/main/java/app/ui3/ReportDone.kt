package app.ui3

internal data class ReportDone(
    val report: String,
) : ReportState {
    /**
     * Overrides the data-class text so it reads Done(report=…).
     */
    override fun toString(): String = "Done(report=$report)"
}
