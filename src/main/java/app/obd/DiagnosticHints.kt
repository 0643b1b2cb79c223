package app.obd

/** Likely causes and suggested checks for a code. */
data class DiagnosticHints(val causes: List<String>, val checks: List<String>) {
    /**
     * Prints "Hints" rather than the class name, keeping nested output short.
     */
    override fun toString(): String = "Hints(causes=$causes, checks=$checks)"
}
