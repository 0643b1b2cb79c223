package app.obd

import app.store.SettingsRepository

/**
 * [MediaSettings] backed by a DataStore settings repository.
 */
internal class DataStoreSettings(val dataStore: SettingsRepository) : MediaSettings {
    /** The ignition receiver's name for the settings store. */
    val store: SettingsRepository get() = dataStore
}

/** TripStateUpdate's name for the settings repository over the DataStore. */
internal typealias DefaultSettingsRepository = DataStoreSettings
