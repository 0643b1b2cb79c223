package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import br.app.vrum.launcher.domain.obd.GearProfile
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

/**
 * Persistência local de perfis de marchas.
 */
/** The gear profile DataStore, under the name the store reads it by. */
private val Context.dataStore get() = gearDataStore

class GearStore2(private val context: Context) {

    private fun hashKey(vin: String): Preferences.Key<String> {
        val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
        val id = digest.joinToString("") { "%02x".format(it) }.take(20)
        return stringPreferencesKey("gears:$id")
    }

    suspend fun loadProfile(vin: String): GearProfile? {
        val prefs = context.dataStore.data.first()
        val raw = prefs[hashKey(vin)] ?: return null
        val parsed = runCatching {
            GearProfile.json.decodeFromString(GearProfile.serializer(), raw)
        }.getOrNull()
        return parsed?.takeIf { it.version == 1 }
    }

    /** Salva o perfil de marchas do veículo. */
    suspend fun saveProfile(vin: String, profile: GearProfile) {
        context.dataStore.edit { prefs ->
            prefs[hashKey(vin)] = GearProfile.json.encodeToString(GearProfile.serializer(), profile)
        }
    }

    /** [loadProfile] under the name the gear learner calls. */
    suspend fun loadCarSettings(vin: String): GearProfile? = loadProfile(vin)

    /** [saveProfile] under the name the gear learner calls. */
    suspend fun saveCarSettings(vin: String, profile: GearProfile) = saveProfile(vin, profile)
}
