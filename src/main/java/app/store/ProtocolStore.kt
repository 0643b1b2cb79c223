/*
 * Remembers one protocol character for each response string in the OBD link DataStore. Each read
 * and write hashes the response through protocolKey, so the same response always reaches the same
 * entry.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

/** The OBD link DataStore, under the name the store reads it by. */
private val Context.obdLinkStore get() = obdLinkDataStore

class ProtocolStore(
    private val context: Context
) {
    companion object {
    // Key built from a SHA-256 digest of the string, cut to 20 characters.
    @JvmStatic
    fun protocolKey(response: String): Preferences.Key<String> {
        val digest = MessageDigest.getInstance("SHA-256").digest(response.toByteArray())
        return stringPreferencesKey("protocol:" + digest.joinToString("") { "%02x".format(it)}.take(20))
    }
    }

    /**
     * Returns null when nothing is stored or when the stored text is not exactly one character
     * long.
     */
    suspend fun getProtocolChar(response: String): Char? {
        val prefs = context.obdLinkStore.data.first()
        val rawString = prefs[protocolKey(response)]
        return if(rawString != null && rawString.length == 1) rawString[0] else null
    }

    /**
     * Overwrites any character already stored for the same response.
     */
    suspend fun storeProtocolChar(response: String, protocolChar: Char) {
        context.obdLinkStore.edit { preferences ->
            preferences[protocolKey(response)] = protocolChar.toString()
        }
    }
}
