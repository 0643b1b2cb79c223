package app.launcher.ui

/**
 * welcomedAtMs is always set; boot count and ignition time may be null.
 */
data class WelcomeMarks(
    val welcomedAtMs: Long,
    val bootCount: Int?,
    val ignitionAtMs: Long?,
)
