package app.obd

import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.TelemetrySnapshot
import app.vehicle.ObdAdapters
import app.work.VolumeIcons

// Start a connection of the chosen type: Bluetooth (BLE or Classic) by
// address or to the first listed OBD2 adapter, Wi-Fi by host and port, or
// the demo.
internal suspend fun connectAttempt(
    connectionType: ConnectionType,
    manager: MibeTorRepository,
    wifiHost: String,
    port: Int,
    btAddress: String?,
) {
    val context = manager.context
    when (connectionType) {
        ConnectionType.BLE, ConnectionType.CLASSIC, ConnectionType.AUTO -> {
            // A blank address counts as none and falls through to the automatic pick.
            if (btAddress != null && !btAddress.isBlank()) {
                // With an address given, only BLE goes to connectBle, and CLASSIC and AUTO both go
                // Classic.
                if (connectionType == ConnectionType.BLE) {
                    manager.connectBle(btAddress, null)
                } else {
                    manager.connectClassic(btAddress, null)
                }
            } else {
                // No device given: first listed device with a known OBD2 adapter name.
                val obd = manager.bluetoothConnector.pairedDevices().firstOrNull { ObdAdapters.isKnownAdapter(it.name) }
                // With no known adapter, only an error state is set and no connection is tried.
                if (obd == null) {
                    manager.uiState.value = TelemetrySnapshot(
                        status = ConnectionStatus.ERROR,
                        statusDetail = "Nenhum adaptador OBD2 na lista. Toque em Buscar Bluetooth e no adaptador, ou veja COMO PAREAR em ADAPTADOR.")
                } else if (ObdAdapters.isBleDevice(obd)) {
                    manager.connectBle(obd.address, obd.name)
                } else {
                    manager.connectClassic(obd.address, obd.name)
                }
            }
        }
        ConnectionType.WIFI -> {
            val where = "$wifiHost:$port"
            val network = VolumeIcons.currentWifiNetwork(context)
            // The hint only checks whether any Wi-Fi network is joined, not which one.
            val hint = if (network != null) {
                "Confira se o Wi-Fi da central está na rede do adaptador (ex.: WiFi_OBDII)"
            } else {
                "O Wi-Fi da central não está em nenhuma rede. Ligue o Wi-Fi na rede do adaptador (ex.: WiFi_OBDII) e tente de novo"
            }
            // The same socket goes to both the transport and the connect task.
            val session = VolumeIcons.createWifiSocket(context)
            manager.openSession(
                deviceName = "wifi:$where",
                errorMessage = "Sem resposta em $where. $hint",
                transport = ActionInvoker(manager, session, 2),
                onCameOnline = SaveSlotCoroutine(manager, wifiHost, port, null),
                link = SocketConnectTask(
                    session,
                    wifiHost,
                    port,
                    manager,
                ),
            )
        }
        ConnectionType.DEMO -> manager.startDemo()
    }
}
