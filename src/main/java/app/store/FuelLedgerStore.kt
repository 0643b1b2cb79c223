package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/** Diário de combustível; um arquivo corrompido é trocado por preferências vazias. */
internal val Context.fuelLedgerDataStore: DataStore<Preferences> by
    preferencesDataStore(
        name = "fuel_ledger",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )
