package settings

import app.car.DrivingSettings

/** Replaces the stored settings with [transform] applied to the current ones. */
fun interface UpdateSettings {
    suspend operator fun invoke(transform: (DrivingSettings) -> DrivingSettings)

    suspend fun update(transform: (DrivingSettings) -> DrivingSettings) = invoke(transform)
}
