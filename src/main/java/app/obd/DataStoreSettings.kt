package app.obd

import app.store.SettingsRepository

/**
 * [MediaSettings] backed by a DataStore settings repository.
 */
internal class DataStoreSettings(val dataStore: SettingsRepository) : MediaSettings
