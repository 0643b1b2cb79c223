package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.BatteryHistory
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

private fun hashKey(vin: String): Preferences.Key<String> {
    val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
    val id = digest.joinToString("") { "%02x".format(it) }.take(20)
    return stringPreferencesKey("battery:$id")
}

class BatteryStore(private val context: Context) {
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
                samples = lastSeen.take(12),
                lastSeenAt = lastSeenAt,
            )
        } ?: BatteryHistory()
    }

    suspend fun saveBattery(vin: String, battery: BatteryHistory) {
        context.dataStore.edit { prefs ->
            prefs[hashKey(vin)] = battery.samples.joinToString("\n", transform = ::serializeBattery)
        }
    }
}
