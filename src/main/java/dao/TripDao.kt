package dao

import br.app.vrum.launcher.data.local.db.entity.TripEntity
import kotlinx.coroutines.flow.Flow

/** The trips table of VrumDatabase; a trip is open while endedAtMillis is null. */
interface TripDao {
    /** Stores a trip; with id 0 SQLite gives it the next id, which is returned. */
    suspend fun insert(trip: TripEntity): Long

    /** The most recently started open trip, or null when none is open; emits again on every change of the table. */
    fun observeCurrentTrip(): Flow<TripEntity?>

    /** Every open trip, most recently started first. */
    suspend fun getOpenTrips(): List<TripEntity>

    /** Sets the running totals of a trip while it is recorded. */
    suspend fun updateTotals(tripId: Long, distanceMeters: Double, durationMillis: Long, averageSpeedKmh: Float, maxSpeedKmh: Float)

    /** Ends an open trip at its start plus its recorded duration. */
    suspend fun closeTrip(tripId: Long)

    /** Deletes the trip. */
    suspend fun purgeTrip(tripId: Double)

    /** Every finished trip, most recently started first; emits again on every change of the table. */
    fun observeFinishedTrips(): Flow<List<TripEntity>>
}
