package app.store

import app.vehicle.LastTank

/**
 * The last tank reading of the car (level, range and when). CarSettingsSource.java is the compiled
 * form of this interface (each method taking a continuation); this is the copy that the build uses.
 */
internal interface CarSettingsSource {
    /** The saved reading, or null when none was saved. */
    suspend fun loadCarSettings(): LastTank?

    suspend fun saveCarSettings(tank: LastTank)

    /** [loadCarSettings] under the name the tank recorder calls. */
    suspend fun loadLastTank(): LastTank? = loadCarSettings()

    /** [loadCarSettings] under the name the tank recorder's restore (LastTankLoadLambda) calls. */
    suspend fun lastTank(): LastTank? = loadCarSettings()
}
