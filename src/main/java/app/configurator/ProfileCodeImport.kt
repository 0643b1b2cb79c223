package app.configurator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import app.car.CarBrand
import app.car.DrivingSettings
import app.car.Wheel
import app.launcher.ui.ImportedProfile
import app.vehicle.theme.ThemeCatalog

/**
 * The import button of a configuration code: kind 7 of `app.obd.ActionLambda` (the shared lambda
 * stays out of the build with its other kinds), run here with the same captures. A code that
 * parses goes to [onImport]; any other raises [error] and imports nothing.
 */
class ProfileCodeImport(
    private val onImport: (ImportedProfile) -> Unit,
    private val code: MutableState<String>,
    private val error: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val value = code.value.trim().uppercase()
        val parts = value.removePrefix("VRUM-").split("-")
        val parsed = if (!value.startsWith("VRUM-") || parts.size != 2 || parts[0].isBlank() || parts[1].length != 3) {
            null
        } else {
            // The theme is the first whose uppercased name starts with the code's six characters;
            // the digits index the layouts and rim designs in declaration order.
            val chip = ThemeCatalog.themes.firstOrNull { it.name.uppercase().take(6) == parts[0] }
            val brand = parts[1][0].digitToIntOrNull()?.let { CarBrand.values().getOrNull(it) }
            val model = parts[1][1].digitToIntOrNull()?.let { Wheel.values().getOrNull(it) }
            val flag = when (parts[1][2]) {
                '1' -> true
                '0' -> false
                else -> null
            }
            if (chip == null || brand == null || model == null || flag == null) null
            else ImportedProfile(chip.name, brand, model, flag)
        }
        if (parsed == null) error.value = true else onImport(parsed)
    }
}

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
