/*
 * A suspendable callback that clears the vehicle data's performance history.
 */
package app.obd

internal class RefreshLambda(
    val vehicleData: VehicleDataSync
) : suspend () -> Unit {
    override suspend fun invoke() {
        vehicleData.performanceHistory.clearHistory()
    }
}
