package app.config

/** KoinDefinitions 7's name for the app preferences the OBD link takes. */
typealias ConfigStore = app.prefs.AppPreferences
