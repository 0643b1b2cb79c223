package app.mibetor.data

/** The car-scan repository under the name the price action casts it to (see obd.DefaultCarScanRepository). */
typealias MibeTorRepositoryImpl = app.obd.ConnectionViewModel
