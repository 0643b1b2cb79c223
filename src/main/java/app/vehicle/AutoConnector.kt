package app.vehicle

/** Reconnects the OBD adapter in the background: on screen-on and when asked. */
interface AutoConnector {
    /** Starts listening for the screen turning on. */
    fun registerScreenReceiver()

    /** Connects to the saved adapter when a connection is wanted and none is up. */
    suspend fun checkAndConnect()

    /** Starts the background loop (the scan view model calls it when it is created). */
    fun start() = registerScreenReceiver()
}

/** The background connector as the ignition receiver injects it (then casts it to app.ble.ObdAutoConnector). */
typealias ConnectionViewModel = AutoConnector

/** Monotonic time for intervals, in ms since boot. */
object AppClock {
    fun nowMs(): Long = android.os.SystemClock.elapsedRealtime()
}

/** Replies of the adapter to mode 04 (clear codes): status noise to drop, and a positive answer with a CAN header. */
object ClearReply {
    val NOISE: Regex get() = ResponsePatterns.searchingPattern
    val ACK: Regex get() = ResponsePatterns.headerPattern
}

/** The calibration card's name for the report. */
typealias CalibrationReport = SpeedCalibrationReport
