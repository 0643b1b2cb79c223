/*
 * Attaches the perf_history preferences DataStore to Context; on corruption its file is reset to
 * empty preferences, so reads keep working.
 */
package app.store

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.perfDataStore by
    preferencesDataStore(
        name = "perf_history",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )
