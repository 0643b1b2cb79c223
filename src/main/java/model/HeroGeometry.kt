package model

/** A point on the car render, in the render's own pixels. */
data class GeometryPoint(val x: Float, val y: Float)

/** Where the hero panel's three leader lines end on the car: the body and the tops of the two wheels; null where the render has none. */
data class LeaderAnchors(val body: GeometryPoint?, val frontWheel: GeometryPoint?, val rearWheel: GeometryPoint?)
