package app.ui3

/** State of the headlight probe: [RunningState] while it records, [ReportDone] with its report. */
interface ReportState
