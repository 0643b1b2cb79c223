package app.dao

/** KoinDefinitions' name for the trip-point DAO. */
typealias TripPointDao = dao.TripPointDao
