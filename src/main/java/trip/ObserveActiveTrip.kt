package trip

import app.car.Trip
import kotlinx.coroutines.flow.Flow

/** The trip being recorded, as the home screen reads it. */
interface ActiveTripSource {
    fun activeTrip(): Flow<Trip?>
}

class ObserveActiveTrip(val repository: ActiveTripSource)
