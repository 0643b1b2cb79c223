/*
 * Provides the obd_links preferences DataStore for any Context, and swaps a corrupted file for
 * empty preferences rather than raising an error.
 */
package app.store

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.obdLinkDataStore by
    preferencesDataStore(
        name = "obd_links",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )
