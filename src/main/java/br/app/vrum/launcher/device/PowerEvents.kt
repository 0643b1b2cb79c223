package br.app.vrum.launcher.device

import android.content.Intent

/**
 * Pure classification of ignition broadcasts, plus the one policy
 * decision that must never be re-derived inline: what an ignition-on
 * does.
 */
object PowerEvents {
    /** Parked / ACC on → the car is coming alive. */
    val POWER_ON_ACTIONS: Set<String> =
        setOf(
            Intent.ACTION_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON",
            "com.fyt.boot.ACCON",
            "android.intent.action.ACC_ON",
            "com.ts.main.uiaccon",
            "autochips.intent.action.QB_POWERON",
        )

    /** Ignition off → follow the car to sleep. */
    val POWER_OFF_ACTIONS: Set<String> =
        setOf(
            "com.fyt.boot.ACCOFF",
            "android.intent.action.ACC_OFF",
            "com.ts.main.uiaccoff",
            "autochips.intent.action.QB_POWEROFF",
        )

    /**
     * Every power action a process that is already running registers
     * for: both tables without BOOT_COMPLETED. Derived so a new power
     * entry cannot miss the runtime registration.
     */
    val RUNTIME_ACTIONS: Set<String> = POWER_ON_ACTIONS + POWER_OFF_ACTIONS - Intent.ACTION_BOOT_COMPLETED

    /**
     * The ignition-on policy, isolated so it is tested, not assumed.
     * Starting needs location and the [savingEnabled] setting. Front is
     * brought (open on boot, or the home choice was lost) only when
     * drawing over other apps is allowed.
     */
    fun planPowerOn(
        hasLocation: Boolean,
        hasOverlay: Boolean,
        openOnBoot: Boolean,
        savingEnabled: Boolean = true,
        homeLost: Boolean = false,
    ): PowerOnPlan =
        PowerOnPlan(
            startTrip = hasLocation && savingEnabled,
            bringToFront = (openOnBoot || homeLost) && hasOverlay,
        )

    /**
     * BOOT_COMPLETED also classifies as POWER_ON here. Unknown actions and null both give null, so
     * callers must ignore a null result.
     */
    fun classify(action: String?): PowerEvent? =
        when (action) {
            // A null action never matches either table.
            null -> null
            in POWER_ON_ACTIONS -> PowerEvent.POWER_ON
            in POWER_OFF_ACTIONS -> PowerEvent.POWER_OFF
            else -> null
        }
}
