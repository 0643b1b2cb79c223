/*
 * Runs one adapter scan for a BluetoothConnector. It sets Scanning, collects found devices into a
 * flow local to this run, then publishes either Failed or SearchDone with the number of recognised
 * adapters found.
 */
package app.ble

import app.car.Failed
import app.car.ObdDeviceItem
import app.car.Scanning
import app.car.SearchDone
import app.vehicle.ObdAdapters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ScanDevicesLambda(
    private val scanner: BluetoothConnector,
    private val devices: List<ObdDeviceItem>,
    private val ignoredNames: Set<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scanner.status.value = Scanning
        val devicesState = MutableStateFlow<List<ObdDeviceItem>>(emptyList())
        val stateUpdateLambda = StateUpdateLambda(devicesState, scanner, devices, 0)
        // A non-null result is the scan's failure reason.
        val failure = scanner.channel.scanForDevices(
            BluetoothConnector.SCAN_DURATION_MS,
            stateUpdateLambda
        )
        scanner.status.value = if (failure != null) {
            // Empty name because the failure belongs to the scan, not to one device.
            Failed("", failure)
        } else {
            // Conta os adaptadores conhecidos encontrados cujo endereço não foi ignorado.
            val count = devicesState.value.count {
                !ignoredNames.contains(it.address) && ObdAdapters.isKnownAdapter(it.name)
            }
            SearchDone(count)
        }
    }
}
