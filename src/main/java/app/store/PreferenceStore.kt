package app.store

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.vehicle.LastTank
import app.vehicle.RangeSource
import kotlinx.coroutines.flow.first

/**
 * Keeps the last tank reading in the last_tank DataStore, as one `;`-joined line that
 * JoinedSettingLambda writes: `levelPct;rangeKm;source;atMillis`, an unknown level left empty.
 */
internal class PreferenceStore(private val context: Context) : CarSettingsSource {

    /** A line with the wrong field count, a bad number or an unknown source reads as no reading. */
    override suspend fun loadCarSettings(): LastTank? {
        val raw = context.lastTankDataStore.data.first()[TripRepository.tripsKey] ?: return null
        val f = raw.split(';')
        if (f.size != 4) return null
        return LastTank(
            levelPct = if (f[0].isEmpty()) null else f[0].toFloatOrNull() ?: return null,
            rangeKm = f[1].toIntOrNull() ?: return null,
            source = RangeSource.entries.firstOrNull { it.name == f[2] } ?: return null,
            atMillis = f[3].toLongOrNull() ?: return null,
        )
    }

    override suspend fun saveCarSettings(tank: LastTank) {
        @Suppress("UNCHECKED_CAST")
        val block = JoinedSettingLambda(tank, null) as suspend (MutablePreferences) -> Unit
        context.lastTankDataStore.edit(block)
    }
}
