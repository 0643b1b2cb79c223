package app.ui3

import app.car.CarPaint

/** The brand logos read from brands/logos.json, kept for the process once read. */
object BrandLogoCache {
    @Volatile
    var value: CarPaint? = null
}
