/*
 * Exposes a Context-wide preferences DataStore named gear_profiles, where a corrupted file is
 * replaced by empty preferences instead of failing reads.
 */
package app.store

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.gearDataStore by
    preferencesDataStore(
        name = "gear_profiles",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )
