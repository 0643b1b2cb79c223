package app.launcher.model

/** Names the launcher state gives the shared model types. */
typealias LauncherSettings = app.car.DrivingSettings
typealias Telemetry = app.car.TelemetrySnapshot
typealias TelemetryStatus = app.car.ConnectionMode
typealias ActiveTrip = app.car.Trip
typealias DriveTrip = app.car.MibeTorTripSummary
typealias CarProfile = app.car.GarageCar
