package app.mapper

import app.car.Trip
import br.app.vrum.launcher.data.local.db.entity.TripEntity

/** A trips-table row as the screens read it. */
fun TripEntity.toTrip() = Trip(id, startedAtMillis, endedAtMillis, distanceMeters, durationMillis, averageSpeedKmh, maxSpeedKmh)
