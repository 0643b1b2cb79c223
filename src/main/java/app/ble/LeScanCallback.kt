/*
 * Converts BLE scan results into device items, dropping results without a usable name, and logs
 * scan failures.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import app.car.ObdDeviceItem

class LeScanCallback(
    val onResult: (ObdDeviceItem) -> Unit
) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device ?: return
        val name = result.scanRecord?.deviceName ?: runCatching { device.name }.getOrNull()
        // Results whose name is null or blank in both the scan record and the device are skipped.
        if (name.isNullOrBlank()) return
        val isBle = runCatching { device.type }.getOrDefault(BluetoothDevice.DEVICE_TYPE_UNKNOWN)
        // Only classic or dual devices are marked non-BLE. An unknown type, including when reading
        // the type throws, counts as BLE.
        val isZero = isBle == BluetoothDevice.DEVICE_TYPE_CLASSIC || isBle == BluetoothDevice.DEVICE_TYPE_DUAL
        val address = device.address
        this.onResult.invoke(ObdDeviceItem(
            name = name,
            address = address,
            isBle = !isZero,
            isPaired = false
        ))
    }

    override fun onScanFailed(errorCode: Int) {
        android.util.Log.w("ObdBluetoothPairer", "BLE scan failed: $errorCode")
    }
}
