package app.store

import app.vehicle.FuelLedger

/**
 * The fuel ledger store: the km and litres per fuel of each vehicle and the prices per litre.
 * SettingsWriter.java is the compiled form of this interface (each method taking a continuation);
 * this is the copy that the build uses.
 */
interface SettingsWriter {
    /** The ledger of [fuelId], or of the vehicle saved last when [fuelId] is null. */
    suspend fun saveName(fuelId: String?): FuelLedger

    /** Saves [fuel] as the ledger of [fuelId] and makes it the vehicle saved last. */
    suspend fun savePlayer(fuelId: String, fuel: FuelLedger)

    /** Saves the prices per litre; a null price is removed. */
    suspend fun saveSize(gasolinePrice: Float?, ethanolPrice: Float?)

    /** [saveSize] under the name the fuel tracker calls. */
    suspend fun saveFuelPrices(gasolinePrice: Float?, ethanolPrice: Float?) = saveSize(gasolinePrice, ethanolPrice)

    /** [savePlayer] under the name the fuel tracker calls. */
    suspend fun saveFuelLedger(fuelId: String, fuel: FuelLedger) = savePlayer(fuelId, fuel)

    /** [savePlayer] under the name of the fuel tracker's save step (CheckupSuccessState). */
    suspend fun save(fuelId: String, fuel: FuelLedger) = savePlayer(fuelId, fuel)

    /** [saveName] under the name the fuel tracker calls. */
    suspend fun readFuelLedger(fuelId: String?): FuelLedger = saveName(fuelId)

    /** The ledger of the vehicle saved last. */
    suspend fun readLastFuelLedger(): FuelLedger = saveName(null)
}
