package app.car

/** A rendered ARGB layer of [w] x [h] pixels placed at ([x], [y]) in the full image. */
class LayerImage(val x: Int, val y: Int, val w: Int, val h: Int, val pixels: IntArray)
