/*
 * Saves the given ledger under the given id through the view model's settingsWriter.
 */
package app.obd

import app.vehicle.FuelLedger

internal suspend fun CheckupViewModel.checkupSuccess(id: String, ledger: FuelLedger) {
    settingsWriter.save(id, ledger)
}
