package app.events

import app.car.DrivingSettings
import app.license2.LicenseValid

/**
 * A change of the settings that a settings control hands to the view model's transformSettings;
 * [kind] says which one. Kind 18: an activated licence stores its key and unlocks Pro.
 */
class SettingsUpdate(private val kind: Int, private val target: Any?) : (DrivingSettings) -> DrivingSettings {
    override fun invoke(settings: DrivingSettings): DrivingSettings = when (kind) {
        18 -> settings.copy(licenseKey = (target as LicenseValid).key, isProUnlocked = true)
        else -> settings
    }
}
