/*
 * Turns discovery broadcasts into device items and a completion signal. A finish broadcast signals
 * the event channel only after this receiver has seen a start broadcast. The flag is never cleared
 * here, so every later finish also signals. Found and name-changed broadcasts each produce an
 * item, so the same address can be reported more than once.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.car.ObdDeviceItem
import app.pairing.events.EventChannel

class DiscoveryReceiver(
    val events: EventChannel<Unit>,
    val manager: ObdBluetoothPairer,
    val onDevice: (ObdDeviceItem) -> Unit
) : BroadcastReceiver() {
    /**
     * Set by DISCOVERY_STARTED and read by DISCOVERY_FINISHED.
     */
    var discovering: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "android.bluetooth.adapter.action.DISCOVERY_STARTED" -> {
                this.discovering = true
                return
            }
            "android.bluetooth.adapter.action.DISCOVERY_FINISHED" -> {
                if (this.discovering) {
                    events.trySend(Unit)
                    return
                }
                return
            }
            "android.bluetooth.device.action.FOUND", "android.bluetooth.device.action.NAME_CHANGED" -> {
                val device = intent.getParcelableExtra<BluetoothDevice>("android.bluetooth.device.extra.DEVICE") ?: return
                val stringExtra = intent.getStringExtra("android.bluetooth.device.extra.NAME")
                // Prefers the name carried in the broadcast. Reading device.name can throw, and in
                // that case the item's name becomes empty.
                val name = stringExtra ?: runCatching { device.name }.getOrNull()
                val address = device.address
                this.onDevice.invoke(ObdDeviceItem(
                    name = name ?: "",
                    address = address,
                    isBle = runCatching { device.type == BluetoothDevice.DEVICE_TYPE_LE }.getOrDefault(false),
                    isPaired = false
                ))
            }
        }
    }
}
