package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's main DataStore holding the persisted settings. */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
