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
}
