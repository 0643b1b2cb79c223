package br.app.vrum.launcher.device

/**
 * What an ignition-on does — the value [PowerEvents.planPowerOn]
 * decides, so the policy is tested once instead of asserted by
 * scattered ifs.
 */
data class PowerOnPlan(
    /** Start the trip on power-on. */
    val startTrip: Boolean,
    /** Bring the launcher to the front. */
    val bringToFront: Boolean,
)
