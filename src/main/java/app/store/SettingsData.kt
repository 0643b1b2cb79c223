package app.store

/** KoinDefinitions 0's name for the settings store that DataStoreSettings wraps. */
typealias SettingsData = SettingsRepository
