package obd

/** The car scan's repository implementation: the app's adapter link. */
typealias DefaultCarScanRepository = app.obd.ConnectionViewModel
