package app.store

import app.vehicle.TripLog

/**
 * The trip log store: the saved trips, the running one and the eco totals. LayoutRepository.java
 * is the compiled form of this interface (each method taking a continuation); this is the copy that
 * the build uses.
 */
interface LayoutRepository {
    suspend fun loadLayout(): TripLog

    suspend fun saveLayout(layout: TripLog)
}

/** The trip log store on [context], as KoinDefinitions 7 makes it for the OBD link. */
fun LayoutRepository(context: android.content.Context): LayoutRepository = TripRepository(context)
