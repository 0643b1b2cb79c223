package app.car

/**
 * Device-side state independent from OBD: Bluetooth, Wi-Fi, GPS, location and battery.
 *
 * Bluetooth and GPS are kept as distinct fields so one is never reported as the other.
 */
data class VehicleState(
    val bluetoothEnabled: Boolean = false,
    val bluetoothDeviceName: String? = null,
    val wifiEnabled: Boolean = false,
    val wifiNetworkName: String? = null,
    val gpsEnabled: Boolean = false,
    val locationName: String? = null,
    val batteryPercent: Int? = null,
    val isCharging: Boolean = false,
)
