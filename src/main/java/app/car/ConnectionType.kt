package app.car

/**
 * How the app reaches the OBD adapter. AUTO tries Bluetooth (classic, then BLE); DEMO plays
 * simulated data. The name is what settings store.
 */
enum class ConnectionType(val label: String) {
    CLASSIC("Bluetooth"),
    BLE("Bluetooth LE"),
    WIFI("Wi-Fi"),
    AUTO("Automático"),
    DEMO("Demonstração"),
    ;

    companion object {
        /** Bluetooth classic under the name some screens use. */
        @JvmField
        val BLUETOOTH: ConnectionType = CLASSIC

        /** Bluetooth Low Energy under the name the connection view model uses. */
        @JvmField
        val BLUETOOTH_BLE: ConnectionType = BLE
    }
}
