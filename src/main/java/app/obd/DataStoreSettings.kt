package app.obd

import app.media.control.SettingsRepository

/**
 * [MediaSettings] backed by a DataStore settings repository.
 */
internal class DataStoreSettings(private val dataStore: SettingsRepository) : MediaSettings
