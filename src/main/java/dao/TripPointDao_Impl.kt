/*
 * Implements TripPointDao over trip_points with two statements compiled once per instance. Insert
 * passes the id through nullif, so an id of 0 lets SQLite pick the rowid. Both delete methods
 * share one statement bound to tripId. purgeTripPoints binds its Double, which SQLite matches
 * against integer trip ids by numeric value.
 */
package dao

import androidx.room.RoomDatabase
import br.app.vrum.launcher.data.local.db.entity.TripPointEntity

/** [TripPointDao] over the trip_points table; VrumDatabase_Impl builds one per database. */
class TripPointDao_Impl(private val __db: RoomDatabase) : TripPointDao {
    private val __insertOfTripPointEntity = __db.sharedStatement(
        "INSERT OR ABORT INTO `trip_points` (`id`,`tripId`,`latitude`,`longitude`,`speedMetersPerSecond`," +
            "`accuracyMeters`,`timestampMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    )
    private val __preparedStmtOfDeleteTripPoints = __db.sharedStatement("DELETE FROM `trip_points` WHERE `tripId` = ?")

    override suspend fun insert(point: TripPointEntity): Long = __db.write(
        __insertOfTripPointEntity, true, point.id, point.tripId, point.latitude, point.longitude,
        point.speedMetersPerSecond, point.accuracyMeters, point.timestampMillis,
    )

    override suspend fun deleteTripPoints(tripId: Long) {
        __db.write(__preparedStmtOfDeleteTripPoints, false, tripId)
    }

    override suspend fun purgeTripPoints(tripId: Double) {
        __db.write(__preparedStmtOfDeleteTripPoints, false, tripId)
    }
}
