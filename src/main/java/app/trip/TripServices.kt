package app.trip

import app.format.TimeProvider
import app.obd.TripRepository

// The trip services that KoinDefinitions builds over the trip table (kinds 11-16, 20); MultiLambda 19 registers them
// as factories.

class TripMaintenance(val repository: TripRepository, val time: TimeProvider)

class TripFinisher(val repository: TripRepository, val time: TimeProvider)

class TripTracker(val repository: TripRepository, val time: TimeProvider)

class TripRepositoryOwner(val repository: TripRepository)

class TripRepositoryHolder(val repository: TripRepository)

class Scheduler(val repository: TripRepository)

/** MultiLambda 19's name for the trip [Scheduler] (KoinDefinitions 14). */
typealias TripRepositoryRef = Scheduler

class AppLocaleProvider
