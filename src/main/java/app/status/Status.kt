package app.status

/** A status that the garage reports; [NoStatus] stands for none. */
interface Status

/** No status to report. */
object NoStatus : Status
