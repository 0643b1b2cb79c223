/*
 * Reads the vehicle's adapterProfile and runs ReadCarCoroutine with it through
 * AdapterGateway.callWithAdapter.
 */
package app.obd

class ReadCodesCoroutine(
    private val adapter: ObdConnection,
    private val vehicle: MibeTorRepository
) {

    suspend fun execute(): Any? {
        val car = vehicle.adapterProfile
        return AdapterGateway.callWithAdapter("ler os códigos", ReadCarCoroutine(adapter, car))
    }
}
