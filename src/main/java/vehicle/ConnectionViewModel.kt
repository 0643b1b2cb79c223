package vehicle

/** The background OBD connector, as the app start casts it before registering its screen receiver. */
typealias ConnectionViewModel = app.vehicle.AutoConnector
