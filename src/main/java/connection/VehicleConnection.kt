package connection

/**
 * The background OBD connector (app.ble.ObdAutoConnector) under the names its callers resolve it by: the app start
 * gets it as [VehicleConnection], the car-scan view model takes it as [AutoConnector].
 */
typealias VehicleConnection = app.vehicle.AutoConnector

typealias AutoConnector = app.vehicle.AutoConnector
