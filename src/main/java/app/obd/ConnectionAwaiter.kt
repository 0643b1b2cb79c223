/*
 * Clears the saved profile from the owner's battery history when invoked.
 */
package app.obd

internal class ConnectionAwaiter(private val owner: VehicleDataSync) {

    suspend operator fun invoke() {
        owner.batteryHistory.clearSavedProfile()
    }

}
