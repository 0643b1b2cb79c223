package settings

import app.car.DrivingSettings

/** Replaces the stored settings with [transform] applied to the current ones. */
fun interface UpdateSettings {
    suspend operator fun invoke(transform: (DrivingSettings) -> DrivingSettings)

    suspend fun update(transform: (DrivingSettings) -> DrivingSettings) = invoke(transform)

    /** [invoke] with a compiled settings transform (an `(Any?) -> Any?` kind such as SettingsUiLambda 5), as GarageLoadCoroutine passes it. */
    suspend fun collect(transform: (Any?) -> Any?) = invoke { transform(it) as DrivingSettings }
}
