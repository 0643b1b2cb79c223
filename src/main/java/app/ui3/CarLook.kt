package app.ui3

import androidx.compose.ui.graphics.Color
import app.car.LauncherEvent

internal data class CarLook(
    val paint: Color,
    val wheelStyle: LauncherEvent = LauncherEvent.ORIGINAL,
    val rimColor: Color = CarLook.defaultRimColor,
    val rimInch: Int = 17,
    val caliper: Color = Color(0xFFEF4444),
    val lightColor: Color = Color(0xFFE0F7FF),
    val headlightsOn: Boolean = false,
    val hazardOn: Boolean = false,
    val wheelRotationDeg: Float = 0f
) {
    companion object {
        /**
         * The default for rimColor and other callers share this single value.
         */
        val defaultRimColor: Color = Color(0xFFD6DDE6)

        /** The rim colour when the car photo is given no surface colour. */
        val DefaultOnSurface: Color get() = defaultRimColor
    }
}
