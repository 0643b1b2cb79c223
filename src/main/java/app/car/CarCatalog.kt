package app.car

/** The 3D models by car id, and the colour helpers the garage uses. */
object CarCatalog {
    /** Car ids that have a 3D model, with its credit line. */
    val models: Map<String, String> get() = WheelMath.modelCredits

    /** Relative luminance of 0..255 channels, 0..1. */
    fun luminance(r: Int, g: Int, b: Int): Float = WheelMath.luminance(r, g, b)
}

/** Seat colour choices: name and opaque ARGB. */
object SeatColors {
    @Suppress("UNCHECKED_CAST")
    val options: List<Pair<String, Long>> get() = CarColors.palette as List<Pair<String, Long>>
}
