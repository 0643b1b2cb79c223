/*
 * Wraps the trip and trip-point DAOs. It exposes the current trip as a mapped flow, lists open
 * trips, and closes a trip by clearing its points before its trip record.
 */
package app.obd

import app.db.TripDao
import app.db.TripPointDao
import app.mapper.toTrip
import kotlinx.coroutines.flow.map
import trip.ActiveTripSource

class TripRepository(
    private val tripDao: TripDao,
    private val tripPointDao: TripPointDao,
) : ActiveTripSource {
    /**
     * Emits null while there is no current trip.
     */
    fun observeCurrentTrip() = tripDao.observeCurrentTrip().map { it?.toTrip() }

    /** The home screen's name for [observeCurrentTrip]. */
    override fun activeTrip() = observeCurrentTrip()

    suspend fun getOpenTrips() = tripDao.getOpenTrips().map { it.toTrip() }

    suspend fun closeTripAt(tripId: Long) {
        tripPointDao.deleteTripPoints(tripId)
        tripDao.closeTrip(tripId)
    }

    suspend fun closeTrip(tripId: Double) {
        tripPointDao.purgeTripPoints(tripId)
        tripDao.purgeTrip(tripId)
    }
}
