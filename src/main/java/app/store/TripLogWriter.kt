package app.store

import androidx.datastore.preferences.core.MutablePreferences
import app.vehicle.BatteryHistory

/**
 * Writes a [BatteryHistory] as text under the preference key derived from [key]: one
 * `;`-separated line per entry, followed by `seen=<value>` when present.
 */
class TripLogWriter internal constructor(
    private val store: BatteryStore,
    private val key: String,
    private val candidate: BatteryHistory,
) {
    fun write(prefs: MutablePreferences) {
        // Stored under the store's hash of the key, not the raw key.
        val vehicleKey = store.keyHash(key)
        val text = buildString {
            // Null fields are written empty, so every line has five fields.
            for (entry in candidate.starts) {
                append(entry.atMs)
                append(';')
                append(entry.restVolts ?: "")
                append(';')
                append(entry.crankMinVolts ?: "")
                append(';')
                append(entry.parkedMs ?: "")
                append(';')
                append(entry.crankSamples)
                append('\n')
            }
            // Follows the last entry without a trailing newline.
            candidate.lastSeenMs?.let {
                append("seen=")
                append(it)
            }
        }
        // Overwrites earlier text; no entries and no seen value store an empty string.
        prefs[vehicleKey] = text
    }
}
