/*
 * Builds a snapshot of Bluetooth, Wi-Fi, GPS provider and battery state and publishes it through a
 * state flow. The Wi-Fi, Bluetooth and location services are looked up once at construction.
 * publishStatus reads them every time it runs: once from init, then whenever a caller invokes it.
 * Each read is wrapped, so a thrown exception or a missing service falls back to false, or to a
 * null battery level.
 */
package app.obd

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import app.car.VehicleState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Monitora Bluetooth, Wi-Fi, Location e Battery do device.
 */
class DeviceStatusMonitor(private val context: Context) {

    /**
     * Holds the latest snapshot; publishStatus replaces it whole.
     */
    val status = MutableStateFlow(VehicleState())

    private val wifiManager = context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as? WifiManager
    private val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE)
        as? BluetoothManager)?.adapter
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
        as? LocationManager

    /**
     * Declared after the manager fields so they are assigned before this first read.
     */
    init { publishStatus() }

    @SuppressLint("MissingPermission")
    fun publishStatus() {
        // Any failure in the battery read gives a null percent and not charging.
        val (battLevel, charging) =
            runCatching {
                val bm = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                val percent = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                val isCharging = bm?.isCharging ?: false
                percent to isCharging
            }.getOrDefault(null to false)

        val btEnabled = runCatching { bluetoothAdapter?.isEnabled ?: false }
            .getOrDefault(false)
        val wifiEnabled = runCatching { wifiManager?.isWifiEnabled ?: false }
            .getOrDefault(false)
        val locEnabled = runCatching {
                locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false }
            .getOrDefault(false)

        status.value = VehicleState(
            bluetoothEnabled = btEnabled,
            wifiEnabled = wifiEnabled,
            gpsEnabled = locEnabled,
            batteryPercent = battLevel,
            isCharging = charging
        )
    }
}
