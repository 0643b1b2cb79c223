package dao

import br.app.vrum.launcher.data.local.db.entity.TripPointEntity

/** The trip_points table of VrumDatabase: the located samples of each trip. */
interface TripPointDao {
    /** Stores a point; with id 0 SQLite gives it the next id, which is returned. */
    suspend fun insert(point: TripPointEntity): Long

    /** Deletes every point of the trip. */
    suspend fun deleteTripPoints(tripId: Long)

    /** Deletes every point of the trip. */
    suspend fun purgeTripPoints(tripId: Double)
}
