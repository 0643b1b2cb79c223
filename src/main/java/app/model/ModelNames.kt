package app.model

import app.car.BodyType
import app.car.DrivingSettings
import app.car.GarageCar
import app.ui3.ImageMemoryCache

/** The home and welcome code's names for the garage car, its body profile and the stored settings. */
typealias CarConfig = GarageCar
typealias CarBody = BodyType
typealias AppSettings = DrivingSettings

/** The image cache under the name of its shared instance. */
typealias Ui3ImageLoader = ImageMemoryCache

/** A point given as fractions (0..1) of a rectangle's width and height. */
data class RelativePoint(val x: Float, val y: Float)

/** A render target's size in pixels. */
data class RenderBox(val width: Int, val height: Int)

/** Whether a view is shown, from a trigger count: above zero shows it. */
enum class VisibilityState {
    Hidden, Visible;

    companion object {
        fun forTrigger(trigger: Int): VisibilityState = if (trigger > 0) Visible else Hidden
    }
}
