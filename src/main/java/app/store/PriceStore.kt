package app.store

import android.content.Context
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.FuelLedger
import app.vehicle.FuelTally
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

private fun hashName(name: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(name.toByteArray())
    return digest.joinToString("") { "%02x".format(it) }.take(20)
}

private val GLOBAL_FUEL_GAS   = floatPreferencesKey("price:gas")
private val GLOBAL_FUEL_ETH   = floatPreferencesKey("price:eth")

private fun kmKey(id: String, fuel: String)   = doublePreferencesKey("$id:$fuel")
private fun likeKey(id: String, fuel: String) = doublePreferencesKey("$id:$fuel")

private val CURRENT_FUEL_ID = stringPreferencesKey("")

class PriceStore(private val context: Context) : SettingsWriter {

    override suspend fun saveName(fuelId: String?): FuelLedger {
        val prefs = context.dataStore.data.first()
        val id = fuelId?.let(::hashName) ?: prefs[CURRENT_FUEL_ID]
        val fuel = if (id != null) {
            FuelTally(
                km     = prefs[kmKey(id, "")]   ?: 0.0,
                liters = prefs[likeKey(id, "")] ?: 0.0
            )
        } else FuelTally()
        return FuelLedger(
            gasoline      = fuel,
            ethanol       = fuel,
            gasolinePrice = prefs[GLOBAL_FUEL_GAS],
            ethanolPrice  = prefs[GLOBAL_FUEL_ETH],
        )
    }

    override suspend fun savePlayer(fuelId: String, fuel: FuelLedger) {
        val id = fuelId.let(::hashName)
        context.dataStore.edit { prefs ->
            prefs[kmKey(id, "")]   = fuel.gasoline.km
            prefs[likeKey(id, "")] = fuel.gasoline.liters
            prefs[kmKey(id, "")]   = fuel.ethanol.km
            prefs[likeKey(id, "")] = fuel.ethanol.liters
            prefs[CURRENT_FUEL_ID] = id
            val gasPrice = fuel.gasolinePrice
            if (gasPrice != null) prefs[GLOBAL_FUEL_GAS] = gasPrice else prefs.remove(GLOBAL_FUEL_GAS)
            val seoulPrice = fuel.ethanolPrice
            if (seoulPrice != null) prefs[GLOBAL_FUEL_ETH] = seoulPrice else prefs.remove(GLOBAL_FUEL_ETH)
        }
    }

    override suspend fun saveSize(gasolinePrice: Float?, ethanolPrice: Float?) {
        context.dataStore.edit { prefs ->
            if (gasolinePrice != null) prefs[GLOBAL_FUEL_GAS] = gasolinePrice else prefs.remove(GLOBAL_FUEL_GAS)
            if (ethanolPrice != null) prefs[GLOBAL_FUEL_ETH]  = ethanolPrice  else prefs.remove(GLOBAL_FUEL_ETH)
        }
    }
}
