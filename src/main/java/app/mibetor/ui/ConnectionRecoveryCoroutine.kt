/*
 * Connects to a chosen OBD adapter. BLE adapters go straight to a scan request. Classic adapters
 * must be paired or pass a probe before their address, name and connection kind are saved into the
 * driving settings and a classic scan is requested. A failed probe still requests a classic scan
 * when the failure is a wrong PIN or no answer, but nothing is saved.
 */
package app.mibetor.ui

import app.car.BondFailure
import app.car.ConnectionType
import app.car.DrivingSettings
import app.car.Failed
import app.car.ObdDeviceItem
import app.data.MibeTorRepository
import app.vehicle.ObdAdapters
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.flow.first

internal suspend fun connectDevice(device: ObdDeviceItem, source: MibeTorViewModel) {
    if (ObdAdapters.isBleDevice(device)) {
        source.requestScan(ConnectionType.BLE, device.address)
        return
    }

    suspend fun retryWithAutoPin(): Boolean {
        if (device.isPaired) return true // classic link is already possible
        val connector = (source.repository as MibeTorRepository).bluetoothConnector
        if (connector.probe(device)) return true
        // The connector's current state is read once after the probe. Only a Failed state carrying
        // one of the two listed failures leads to a scan.
        val failure = connector.state.first() as? Failed
        if (failure?.failure in setOf(BondFailure.WRONG_PIN_ALL, BondFailure.NO_ANSWER)) {
            source.requestScan(ConnectionType.CLASSIC, device.address)
        }
        return false
    }

    if (!retryWithAutoPin()) return
    source.settingsStore.update {
        AdapterSettingsUpdate(
            address = device.address,
            name = device.name,
            connection = ConnectionType.CLASSIC,
            currentAtBonding = it,
        )
    }
    source.requestScan(ConnectionType.CLASSIC, device.address)
}

/**
 * The settings once a classic adapter is paired: its address and name, and how to reach it; the
 * rest of [currentAtBonding] stays.
 */
internal fun AdapterSettingsUpdate(
    address: String,
    name: String,
    connection: ConnectionType,
    currentAtBonding: DrivingSettings,
): DrivingSettings = currentAtBonding.copy(obdConnectionKind = connection, obdBtAddress = address, obdBtName = name)
