package app.store

import androidx.datastore.preferences.core.MutablePreferences
import app.vehicle.TripRecord

/**
 * Writes a [TripRecord] as text under the preference key derived from [key]: one
 * `;`-separated line per entry, followed by `seen=<value>` when present.
 */
class TripLogWriter internal constructor(
    private val store: BatteryStore,
    private val key: String,
    private val candidate: TripRecord,
) {
    fun write(prefs: MutablePreferences) {
        // Stored under the store's hash of the key, not the raw key.
        val vehicleKey = store.keyHash(key)
        val text = buildString {
            // Null fields are written empty, so every line has five fields.
            for (entry in candidate.entries) {
                append(entry.id)
                append(';')
                append(entry.name ?: "")
                append(';')
                append(entry.detail ?: "")
                append(';')
                append(entry.timestamp ?: "")
                append(';')
                append(entry.value)
                append('\n')
            }
            // Follows the last entry without a trailing newline.
            candidate.seen?.let {
                append("seen=")
                append(it)
            }
        }
        // Overwrites earlier text; no entries and no seen value store an empty string.
        prefs[vehicleKey] = text
    }
}
