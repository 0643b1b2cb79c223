/*
 * Implements TripDao over the trips table, using the DaoStatements helpers for bound writes,
 * one-off selects and flows that watch the table. A trip is open while endedAtMillis is NULL. The
 * two query constants split the table on that column, and both put the newest start first,
 * breaking ties by id. Each write method reuses one statement compiled per instance, and readTrip
 * maps every selected row to a TripEntity.
 */
package dao

import android.database.Cursor
import androidx.room.RoomDatabase
import br.app.vrum.launcher.data.local.db.entity.TripEntity
import kotlinx.coroutines.flow.Flow

/** [TripDao] over the trips table; VrumDatabase_Impl builds one per database. */
class TripDao_Impl(private val __db: RoomDatabase) : TripDao {
    /**
     * nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. OR ABORT makes a clash
     * with an existing id fail the insert.
     */
    private val __insertOfTripEntity = __db.sharedStatement(
        "INSERT OR ABORT INTO `trips` (`id`,`startedAtMillis`,`endedAtMillis`,`distanceMeters`,`durationMillis`," +
            "`averageSpeedKmh`,`maxSpeedKmh`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    )
    private val __preparedStmtOfUpdateTotals = __db.sharedStatement(
        "UPDATE `trips` SET `distanceMeters` = ?, `durationMillis` = ?, `averageSpeedKmh` = ?, `maxSpeedKmh` = ? WHERE `id` = ?"
    )
    /**
     * The end time is computed in SQL from the stored start and duration: a start of 1000 plus a
     * duration of 600 gives 1600. The IS NULL check means closing a trip that is already closed
     * changes no rows.
     */
    private val __preparedStmtOfCloseTrip = __db.sharedStatement(
        "UPDATE `trips` SET `endedAtMillis` = `startedAtMillis` + `durationMillis` WHERE `id` = ? AND `endedAtMillis` IS NULL"
    )
    private val __preparedStmtOfPurgeTrip = __db.sharedStatement("DELETE FROM `trips` WHERE `id` = ?")

    override suspend fun insert(trip: TripEntity): Long = __db.write(
        __insertOfTripEntity, true, trip.id, trip.startedAtMillis, trip.endedAtMillis, trip.distanceMeters,
        trip.durationMillis, trip.averageSpeedKmh, trip.maxSpeedKmh,
    )

    override fun observeCurrentTrip(): Flow<TripEntity?> = __db.observe(arrayOf("trips")) {
        // LIMIT 1 on the open-trip order gives the most recently started open trip, or null when
        // no row matches.
        __db.select("$OPEN_TRIPS LIMIT 1", emptyArray(), ::readTrip).firstOrNull()
    }

    override suspend fun getOpenTrips(): List<TripEntity> = __db.selectAsync(OPEN_TRIPS, emptyArray(), ::readTrip)

    override suspend fun updateTotals(
        tripId: Long, distanceMeters: Double, durationMillis: Long, averageSpeedKmh: Float, maxSpeedKmh: Float,
    ) {
        __db.write(__preparedStmtOfUpdateTotals, false, distanceMeters, durationMillis, averageSpeedKmh, maxSpeedKmh, tripId)
    }

    override suspend fun closeTrip(tripId: Long) {
        __db.write(__preparedStmtOfCloseTrip, false, tripId)
    }

    /**
     * The Double id is bound as a real number. SQLite compares it with the integer id by numeric
     * value, so 5.0 matches row 5.
     */
    override suspend fun purgeTrip(tripId: Double) {
        __db.write(__preparedStmtOfPurgeTrip, false, tripId)
    }

    override fun observeFinishedTrips(): Flow<List<TripEntity>> = __db.observe(arrayOf("trips")) {
        __db.select(FINISHED_TRIPS, emptyArray(), ::readTrip)
    }

    private fun readTrip(cursor: Cursor): TripEntity {
        // The index is read first so the column can be tested for NULL, because getLong on a NULL
        // column does not return null.
        val endedAt = cursor.getColumnIndexOrThrow("endedAtMillis")
        return TripEntity(
            cursor.getLong(cursor.getColumnIndexOrThrow("id")),
            cursor.getLong(cursor.getColumnIndexOrThrow("startedAtMillis")),
            if (cursor.isNull(endedAt)) null else cursor.getLong(endedAt),
            cursor.getDouble(cursor.getColumnIndexOrThrow("distanceMeters")),
            cursor.getLong(cursor.getColumnIndexOrThrow("durationMillis")),
            cursor.getFloat(cursor.getColumnIndexOrThrow("averageSpeedKmh")),
            cursor.getFloat(cursor.getColumnIndexOrThrow("maxSpeedKmh")),
        )
    }

    private companion object {
        const val FINISHED_TRIPS = "SELECT * FROM `trips` WHERE `endedAtMillis` IS NOT NULL ORDER BY `startedAtMillis` DESC, `id` DESC"
        const val OPEN_TRIPS = "SELECT * FROM `trips` WHERE `endedAtMillis` IS NULL ORDER BY `startedAtMillis` DESC, `id` DESC"
    }
}
