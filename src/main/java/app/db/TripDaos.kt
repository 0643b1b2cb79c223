package app.db

/** The trip DAOs of VrumDatabase, under the names the trip repository (app.obd.TripRepository) imports. */
typealias TripDao = dao.TripDao
typealias TripPointDao = dao.TripPointDao
typealias ShortcutDao = dao.ShortcutDao
