package app.obd

/** VehicleDataSync's name for the GPS side of the speed calibration. */
typealias LocationSource = app.location.LocationSource
