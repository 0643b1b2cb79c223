package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore holding the speed calibration. */
val Context.speedCalibrationDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "speed_calibration",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)
