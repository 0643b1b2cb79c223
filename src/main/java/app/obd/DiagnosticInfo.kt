package app.obd

import app.car.MibeTorSelection
import app.car.Severity

/** A trouble code's title, area, severity and hints. */
data class DiagnosticInfo(
    val title: String,
    val area: MibeTorSelection,
    val severity: Severity,
    val hints: DiagnosticHints,
) {
    /**
     * Prints "Info" instead of the class name. Hints use their own format.
     */
    override fun toString(): String =
        "Info(title=$title, area=$area, severity=$severity, hints=$hints)"
}
