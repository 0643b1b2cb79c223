package app.ui3

import androidx.compose.ui.graphics.Color
import app.car.LauncherEvent

data class CarLook(
    val paint: Color,
    @JvmField val wheelStyle: LauncherEvent = LauncherEvent.ORIGINAL,
    val rimColor: Color = CarLook.defaultRimColor,
    @JvmField val rimInch: Int = 17,
    val caliper: Color = Color(0xFFEF4444),
    val lightColor: Color = Color(0xFFE0F7FF),
    @JvmField val headlightsOn: Boolean = false,
    @JvmField val hazardOn: Boolean = false,
    @JvmField val wheelRotationDeg: Float = 0f
) {
    /** The colours as packed Color values, for SpinnerKt's compiled-form Java. */
    val paintValue: Long get() = paint.value.toLong()
    val caliperValue: Long get() = caliper.value.toLong()
    val rimColorValue: Long get() = rimColor.value.toLong()
    val lightColorValue: Long get() = lightColor.value.toLong()

    companion object {
        /**
         * The default for rimColor and other callers share this single value.
         */
        val defaultRimColor: Color = Color(0xFFD6DDE6)

        /** The rim colour when the car photo is given no surface colour. */
        val DefaultOnSurface: Color get() = defaultRimColor
    }
}
