package app.ui.compose2

import screens.PermissionStatus

/**
 * The settings that need a permission of the system to work; the settings screen warns under each
 * one whose permission [isMissing].
 */
enum class SettingKey {
    /** Changing the brightness needs "Modificar configurações do sistema". */
    AUTO_BRIGHTNESS,

    /** Coming to the front by itself needs "Sobrepor a outros apps". */
    OPEN_ON_BOOT,

    /** Trips are recorded by GPS. */
    TRIPS,

    /** The forecast is for where the car is. */
    WEATHER;

    fun isMissing(status: PermissionStatus): Boolean = when (this) {
        AUTO_BRIGHTNESS -> !status.canWriteSettings
        OPEN_ON_BOOT -> !status.overlayGranted
        TRIPS, WEATHER -> !status.locationGranted
    }
}
