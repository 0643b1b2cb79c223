package app.common

import app.car.DrivingSettings

/**
 * A settings change from the garage, applied to the current settings. Kind 3 sets the custom car
 * photo to [value]; kind 4 selects the car with id [value], which leaves the custom photo.
 */
class SettingsEdit(
    private val value: String,
    private val kind: Int,
) : (DrivingSettings) -> DrivingSettings {
    override fun invoke(current: DrivingSettings): DrivingSettings = when (kind) {
        3 -> current.copy(customCarPhotoUri = value)
        else -> current.copy(selectedCarId = value, customCarPhotoUri = null)
    }
}
