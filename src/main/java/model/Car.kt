package model

/** The garage code names a garage car `Car`. */
typealias Car = app.car.GarageCar
