package app.obd

/** What the home health strip shows of the engine, from the last fault-code read. */
sealed interface EngineHealth {
    /** Free plan: the read is a Pro feature. */
    data object Locked : EngineHealth

    /** No OBD adapter linked. */
    data object NoAdapter : EngineHealth

    /** The last read found no fault; [readAt] in epoch milliseconds. */
    data class Clear(val readAt: Long) : EngineHealth

    /** Stored faults: [count] when known, [milOn] with the check-engine light on. */
    data class Faults(val count: Int?, val milOn: Boolean) : EngineHealth
}
