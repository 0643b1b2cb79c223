package app.launcher.fuel

/** The last fill-up's text as the home screen shows it. */
typealias TankRecord = Any
