package app.obd

// Millisecond wall clock as a single function object.
internal object NowMillisReference : () -> Long {
    /**
     * This is wall time, so it jumps when the system clock is changed.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
