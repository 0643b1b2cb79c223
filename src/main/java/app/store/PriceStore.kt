/*
 * Stores a fuel ledger: kilometres and litres for gasoline and ethanol under keys for each
 * vehicle, plus one gasoline and one ethanol price shared by all vehicles. savePlayer hashes the
 * vehicle id, writes its four totals, records that hash as the current id, and sets or clears both
 * prices. saveName reads the totals for a given id, or for the current id when given null.
 * saveSize changes only the prices.
 */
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

/**
 * The name is reduced to the first 20 hex characters of its SHA-256 digest, which is the id that
 * prefixes that vehicle's tally keys.
 */
private fun hashName(name: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(name.toByteArray())
    return digest.joinToString("") { "%02x".format(it) }.take(20)
}

private val GLOBAL_FUEL_GAS   = floatPreferencesKey("price:gas")
private val GLOBAL_FUEL_ETH   = floatPreferencesKey("price:eth")

/**
 * A tally key joins the hashed id, `km` or `l`, and the fuel name, giving for example
 * `<id>:km:gas` and `<id>:l:gas`.
 */
private fun kmKey(id: String, fuel: String)   = doublePreferencesKey("$id:km:$fuel")
private fun likeKey(id: String, fuel: String) = doublePreferencesKey("$id:l:$fuel")

/**
 * Holds the hashed id most recently written by savePlayer.
 */
private val CURRENT_FUEL_ID = stringPreferencesKey("")

/** The fuel ledger DataStore, under the name the store reads it by. */
private val Context.dataStore get() = fuelLedgerDataStore

class PriceStore(private val context: Context) : SettingsWriter {

    override suspend fun saveName(fuelId: String?): FuelLedger {
        val prefs = context.dataStore.data.first()
        // A given fuelId is hashed here, while the stored current id is already a hash and is used
        // as it is; when both are absent, each tally is a default FuelTally.
        val id = fuelId?.let(::hashName) ?: prefs[CURRENT_FUEL_ID]
        // Each fuel has its own km and litres keys; a vehicle never saved reads as zero.
        fun tally(fuel: String) = if (id != null) {
            FuelTally(
                prefs[kmKey(id, fuel)]   ?: 0.0,
                prefs[likeKey(id, fuel)] ?: 0.0
            )
        } else FuelTally()
        return FuelLedger(
            gasoline      = tally("gas"),
            ethanol       = tally("eth"),
            gasolinePrice = prefs[GLOBAL_FUEL_GAS],
            ethanolPrice  = prefs[GLOBAL_FUEL_ETH],
        )
    }

    override suspend fun savePlayer(fuelId: String, fuel: FuelLedger) {
        val id = fuelId.let(::hashName)
        context.dataStore.edit { prefs ->
            prefs[kmKey(id, "gas")]   = fuel.gasoline.km
            prefs[likeKey(id, "gas")] = fuel.gasoline.liters
            prefs[kmKey(id, "eth")]   = fuel.ethanol.km
            prefs[likeKey(id, "eth")] = fuel.ethanol.liters
            // Recording the id here lets a later saveName(null) read back this vehicle's totals.
            prefs[CURRENT_FUEL_ID] = id
            val gasPrice = fuel.gasolinePrice
            // A null price removes its key, so a later read returns null instead of an older
            // price.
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

    /** [saveSize] under the name the fuel price screen calls. */
    suspend fun savePrices(gasolinePrice: Float?, ethanolPrice: Float?) = saveSize(gasolinePrice, ethanolPrice)

    /** [saveName] under the name its continuation calls. */
    suspend fun loadPrice(fuelId: String?): FuelLedger = saveName(fuelId)
}
