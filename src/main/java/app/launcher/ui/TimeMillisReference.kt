package app.launcher.ui

/**
 * Function reference to System::currentTimeMillis.
 */
class TimeMillisReference : () -> Long {
    /**
     * Wall-clock time, so it can jump when the system clock is changed; it is not monotonic.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
