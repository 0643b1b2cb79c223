package app.obd

import app.store.SettingsRepository

/**
 * [MediaSettings] backed by a DataStore settings repository.
 */
internal class DataStoreSettings(val dataStore: SettingsRepository) : MediaSettings

/** TripStateUpdate's name for the settings repository over the DataStore. */
internal typealias DefaultSettingsRepository = DataStoreSettings

/** TripStateUpdate's name for [DataStoreSettings.dataStore]. */
internal val DataStoreSettings.store: SettingsRepository get() = dataStore
