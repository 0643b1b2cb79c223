package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.BatteryHistory
import app.vehicle.EngineStart
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

private fun hashKey(vin: String): Preferences.Key<String> {
    val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
    val id = digest.joinToString("") { "%02x".format(it) }.take(20)
    return stringPreferencesKey("battery:$id")
}

/** The battery history DataStore, under the name the store reads it by. */
private val Context.dataStore get() = batteryDataStore

/**
 * One start line that TripLogWriter writes, `atMs;restVolts;crankMinVolts;parkedMs;crankSamples`
 * with an unknown value left empty (e.g. `1000;12.6;9.8;;14`), or null for a line that isn't one:
 * the `seen=` line, a wrong field count or a bad number.
 */
internal fun deserializeBatterySample(line: String): EngineStart? {
    val f = line.split(';')
    if (f.size != 5) return null
    return EngineStart(
        atMs = f[0].toLongOrNull() ?: return null,
        restVolts = if (f[1].isEmpty()) null else f[1].toFloatOrNull() ?: return null,
        crankMinVolts = if (f[2].isEmpty()) null else f[2].toFloatOrNull() ?: return null,
        parkedMs = if (f[3].isEmpty()) null else f[3].toLongOrNull() ?: return null,
        crankSamples = f[4].toIntOrNull() ?: return null,
    )
}

/** When a stored start was read: its start time. */
private val EngineStart.timestamp: Long get() = atMs

class BatteryStore(private val context: Context) {
    /** The preference key of [vin]: a SHA-256 digest cut to 20 characters. */
    internal fun keyHash(vin: String): Preferences.Key<String> = hashKey(vin)

    suspend fun loadBattery(vin: String): BatteryHistory {
        val prefs = context.dataStore.data.first()
        return prefs[hashKey(vin)]?.let { saved ->
            // Guarda o instante da última amostra lida
            var lastSeenAt: Long? = null
            val lastSeen = saved.lineSequence()
                .mapNotNull { line ->
                    deserializeBatterySample(line)?.also { sample -> lastSeenAt = sample.timestamp }
                }
                .toList()
            BatteryHistory(
                starts = lastSeen.take(12),
                lastSeenMs = saved.lineSequence().lastOrNull { it.startsWith("seen=") }?.substring(5)?.toLongOrNull() ?: lastSeenAt,
            )
        } ?: BatteryHistory()
    }

    suspend fun saveBattery(vin: String, battery: BatteryHistory) {
        context.dataStore.edit { prefs ->
            TripLogWriter(this, vin, battery).write(prefs)
        }
    }
}
