package connection

/** The background OBD connector (app.ble.ObdAutoConnector) under the name the app start resolves it by. */
typealias VehicleConnection = app.vehicle.AutoConnector
