package app.obd

import android.util.Log

/**
 * Logs a failure that the OBD code swallows (a store read or write that must not break a working
 * connection). [kind] picks the log tag of the part that reports it.
 */
class PerformanceLog(val kind: Int) : (String, Throwable?) -> Unit {
    override fun invoke(message: String, error: Throwable?) {
        Log.w(tagOf(kind), message, error)
    }

    companion object {
        private fun tagOf(kind: Int): String = when (kind) {
            6 -> "PerformanceHistory"
            7 -> "ObdProtocol"
            else -> "MibeTorRepository"
        }

        /** VehicleDataSync's logger. */
        fun i(message: String, error: Throwable?) {
            Log.i("VehicleDataSync", message, error)
        }
    }
}

/** BatteryHistoryRepository's logger. */
fun logPerf(message: String, error: Exception) {
    Log.w("BatteryHistory", message, error)
}

/** The clock of the performance history: wall-clock milliseconds ([TimeMillisSupplier]). */
typealias EmptyHistory = TimeMillisSupplier
