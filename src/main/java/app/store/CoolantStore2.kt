/*
 * Keeps a coolant profile per vehicle, a map from speed to count, as one string under a key
 * derived from the VIN. saveCoolant writes the entries sorted by speed as `speed:count` joined by
 * `;`, and loadCoolant splits that string back into a map, returning an empty profile when nothing
 * is stored.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.CoolantProfile
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

/** The coolant profile DataStore, under the name the store reads it by. */
private val Context.dataStore get() = coolantDataStore

class CoolantStore2(private val context: Context) {

    /**
     * The key is `coolant:` followed by the first 20 hex characters of the VIN's SHA-256 digest,
     * so load and save for the same VIN use the same key.
     */
    private fun hashKey(vin: String): Preferences.Key<String> {
        val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
        val id = digest.joinToString("") { "%02x".format(it) }.take(20)
        return stringPreferencesKey("coolant:$id")
    }

    suspend fun loadCoolant(vin: String): CoolantProfile {
        val prefs = context.dataStore.data.first()
        val raw = prefs[hashKey(vin)] ?: return CoolantProfile()
        val counts = raw.split(';').mapNotNull { entry ->
            val parts = entry.split(':')
            if (parts.size != 2) return@mapNotNull null
            // An entry is dropped unless it has exactly two integer parts, a speed in 60..109 and
            // a count of at least 1; for example, `75:3;120:2;x:1` loads as {75=3}, and a repeated
            // speed keeps its last count.
            val speed = parts[0].toIntOrNull()?.takeIf { it in 60..109 } ?: return@mapNotNull null
            val count = parts[1].toIntOrNull()?.takeIf { it > 0 } ?: return@mapNotNull null
            speed to count
        }.toMap()
        return CoolantProfile(counts = counts)
    }

    suspend fun saveCoolant(vin: String, profile: CoolantProfile) {
        context.dataStore.edit { prefs ->
            prefs[hashKey(vin)] = profile.counts.toSortedMap()
                .entries.joinToString(";") { (speed, count) -> "$speed:$count" }
        }
    }
}
