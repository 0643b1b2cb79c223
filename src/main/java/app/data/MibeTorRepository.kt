package app.data

/** The car-scan repository under the name the check-up reads it by: the adapter link, [app.obd.ConnectionViewModel]. */
typealias MibeTorRepository = app.obd.ConnectionViewModel
