package repository

/** The car scan's repository: the app's one adapter link, [app.media.control.MibeTorRepository]. */
typealias CarScanRepository = app.media.control.MibeTorRepository
