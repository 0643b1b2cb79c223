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
    address: String,
    port: Int,
    deviceName: String?,
) {
    val context = manager.context
    when (connectionType) {
        ConnectionType.BLE, ConnectionType.CLASSIC, ConnectionType.AUTO -> {
            // A blank name counts as no name and falls through to the automatic pick.
            if (deviceName != null && !deviceName.isBlank()) {
                // With a name given, only BLE goes to connectBle, and CLASSIC and AUTO both go
                // Classic. The name is passed where an address goes.
                if (connectionType == ConnectionType.BLE) {
                    manager.connectBle(deviceName, null)
                } else {
                    manager.connectClassic(deviceName, null)
                }
            } else {
                // No device given: first listed device with a known OBD2 adapter name.
                val obd = manager.wifiConnector.pairedDevices().firstOrNull { ObdAdapters.isKnownAdapter(it.name) }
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
            val where = "$address:$port"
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
                onCameOnline = SaveSlotCoroutine(manager, address, port, null),
                link = SocketConnectTask(
                    session,
                    address,
                    port,
                    manager,
                ),
            )
        }
        ConnectionType.DEMO -> manager.startDemo()
    }
}
