/*
 * Saves and loads a speed calibration history per VIN, made of a distance and a list of ratios, as
 * one text entry in a preferences DataStore.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.SpeedCalibrationHistory
import kotlinx.coroutines.flow.first
import java.security.MessageDigest
import java.util.Locale

/** The speed calibration DataStore, under the name the store reads it by. */
private val Context.carCalibrationStore get() = speedCalibrationDataStore

class SpeedStore(private val context: Context) {

    private fun speedKey(vin: String): Preferences.Key<String> {
        val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
        return stringPreferencesKey("speedcal:" + digest.joinToString("") { "%02x".format(it) }.take(20))
    }

    suspend fun getSpeedRecord(vin: String): SpeedCalibrationHistory {
        val prefs = context.carCalibrationStore.data.first()
        val blob = prefs[speedKey(vin)] ?: return SpeedCalibrationHistory()
        var km = 0.0
        val ratios = mutableListOf<Float>()
        // A km= line sets the distance: a later one wins, and an unparseable one leaves it
        // unchanged. Every other line that parses as a float becomes a ratio, so blank lines are
        // skipped.
        blob.lineSequence().forEach { line ->
            if (line.startsWith("km=")) km = line.substring(3).toDoubleOrNull() ?: km
            else line.toFloatOrNull()?.let(ratios::add)
        }
        // Only the last 600 ratios are kept; for example, 650 stored ratios load as ratios 51 to
        // 650.
        return SpeedCalibrationHistory(ratios.takeLast(600), km)
    }

    suspend fun storeSpeedRecord(vin: String, calibrationHistory: SpeedCalibrationHistory) {
        context.carCalibrationStore.edit { prefs ->
            val sb = StringBuilder()
            // Locale.ROOT keeps a dot as the decimal separator so the parsers can read it back;
            // for example, a ratio of 1.23456 is stored as 1.2346.
            sb.append("km=").append("%.3f".format(Locale.ROOT, calibrationHistory.km)).appendLine()
            for (ratio in calibrationHistory.ratios) sb.append("%.4f".format(Locale.ROOT, ratio)).appendLine()
            prefs[speedKey(vin)] = sb.toString()
        }
    }
}
