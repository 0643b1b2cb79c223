package app.car

/**
 * One readiness monitor and whether the car has completed it.
 */
data class ReadinessMonitor(val name: String, val complete: Boolean)
