package app.car

/** An integer rectangle: corner ([x], [y]) and size [w] x [h], in pixels. */
data class Bounds(val x: Int, val y: Int, val w: Int, val h: Int)
