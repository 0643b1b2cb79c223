package model

/** A point on the car render, in the render's own pixels: an anchor of the car render (app.car.DriveMode). */
typealias GeometryPoint = app.car.DriveMode

/** Where the hero panel's three leader lines end on the car (the body and the tops of the two wheels; null where the render has none): the car's anchors. */
typealias LeaderAnchors = app.car.CarAnchors
