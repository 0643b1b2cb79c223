package app.configurator

import androidx.compose.ui.graphics.toArgb
import app.car.DrivingSettings
import app.launcher.ui.ImportedProfile
import app.vehicle.theme.ThemeCatalog

/**
 * The settings with [profile]'s look: its theme (id and colour, as a theme choice stores them),
 * home layout and rim design. The code's last flag names no setting, so it changes nothing.
 */
fun DrivingSettings.withImportedProfile(profile: ImportedProfile): DrivingSettings {
    val theme = ThemeCatalog.themes.first { it.name == profile.themeName }
    return copy(
        themeId = theme.id,
        accentArgb = theme.needle.toArgb().toLong() and 0xFFFF_FFFFL,
        layoutMode = profile.brand,
        wheelStyle = profile.model,
    )
}
