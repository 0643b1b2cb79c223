package connection

/** The background reconnect loop, under the name the scan view model imports. */
typealias AutoConnector = app.vehicle.AutoConnector
