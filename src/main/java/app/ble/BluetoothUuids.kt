package app.ble

import java.util.UUID

/** UUIDs Bluetooth fixos usados pela conexão SPP. */
object BluetoothUuids {
    /**
     * Standard Serial Port Profile UUID shared by SPP devices.
     */
    val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
}
