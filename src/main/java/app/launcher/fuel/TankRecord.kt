package app.launcher.fuel

/** The last tank reading (level, range, when) as the home screen shows it. */
typealias TankRecord = app.vehicle.LastTank
