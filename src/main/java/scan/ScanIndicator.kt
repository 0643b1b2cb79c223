package scan

/** What the home car panel shows of the fault-code scan. */
sealed interface ScanIndicator

/** Not connected, or nothing read yet. */
data object ScanIdle : ScanIndicator

/** Telemetry is off. */
data object ScanDisabled : ScanIndicator

/** [count] fault codes (null while unknown); [scanning] while a read runs. */
data class ScanCount(val count: Int?, val scanning: Boolean) : ScanIndicator

/** A message of the last read, e.g. "Motor sem falhas". */
data class ScanMessage(val result: String?) : ScanIndicator
