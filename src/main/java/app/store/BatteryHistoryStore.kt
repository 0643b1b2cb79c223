package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore holding the battery history, kept apart from the settings. */
val Context.batteryDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "battery_history",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)
