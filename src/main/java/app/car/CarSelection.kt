package app.car

/** The car render helpers under the names the screens call. */
object RenderHelpers {
    /** The selected garage car (see [pickColor]). */
    fun findSelectedCar(cars: List<GarageCar>, settings: DrivingSettings): GarageCar = pickColor(cars, settings)

    /** Rim label, e.g. "aro 18" (see [wheelLabel]). */
    fun rimSizeLabel(style: WheelStyle, size: Int): String = wheelLabel(style, size)
}

/** Fits a car image into a view (see [WheelMath.fitInside]). */
object RenderFitter {
    fun fit(imageW: Int, imageH: Int, viewW: Int, viewH: Int): Fit =
        WheelMath.fitInside(imageW, imageH, viewW.toFloat(), viewH.toFloat())
}

/** The selected car, or null when the list is empty. */
fun findActiveCar(cars: List<GarageCar>, settings: DrivingSettings): GarageCar? =
    if (cars.isEmpty()) null else pickColor(cars, settings)

/** Relative luminance of 0..255 channels (see [WheelMath.luminance]). */
fun luminance(r: Int, g: Int, b: Int): Float = WheelMath.luminance(r, g, b)
