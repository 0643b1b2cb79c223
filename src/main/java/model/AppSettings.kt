package model

/** The garage code names the stored settings `AppSettings`. */
typealias AppSettings = app.car.DrivingSettings
