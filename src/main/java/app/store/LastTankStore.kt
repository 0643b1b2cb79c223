/*
 * Declares the last_tank preferences DataStore on Context; if its file is corrupted, it is
 * replaced with empty preferences so reads continue.
 */
package app.store

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.lastTankDataStore by
    preferencesDataStore(
        name = "last_tank",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )
