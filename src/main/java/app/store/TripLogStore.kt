package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore holding the trip log. */
val Context.tripLogDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "trip_log",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)
