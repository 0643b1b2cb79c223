/*
 * Watches bond-state and pairing-request broadcasts for one device address and reports pairing
 * results into an event channel. A change to bonded sends BONDED, but only once the pairer also
 * confirms the bond. A drop to no bond straight from bonding (11) is turned into a failure outcome
 * based on the broadcast's reason code. A pairing request of an accepted variant is answered with
 * the stored PIN, and the broadcast is aborted when the PIN is accepted.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.pairing.events.EventChannel
import app.vehicle.ObdAdapters
import app.vehicle.PairingOutcome

class BondStateReceiver(
    val manager: ObdBluetoothPairer,
    val deviceAddress: String,
    val pin: String,
    val events: EventChannel<PairingOutcome>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>("android.bluetooth.device.extra.DEVICE") ?: return
        // Addresses are compared case-insensitively, and broadcasts for any other device are
        // ignored.
        if (!device.address.equals(deviceAddress, ignoreCase = true)) {
            return
        }
        val action = intent.action ?: return
        when (action) {
            "android.bluetooth.device.action.BOND_STATE_CHANGED" -> {
                // Int.MIN_VALUE as the default means a missing extra matches no branch, so nothing
                // is sent.
                val bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Int.MIN_VALUE)
                val previousBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Int.MIN_VALUE)
                when (bondState) {
                    BluetoothDevice.BOND_BONDED -> if (ObdBluetoothPairer.isBonded(device)) {
                        this.events.trySend(PairingOutcome.BONDED)
                    }
                    BluetoothDevice.BOND_NONE -> if (previousBondState == 11) {
                        val factory = ObdAdapters.adapterList
                        val reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", -1)
                        // Codes 1, 2 and 8 all map to WRONG_PIN, and a missing reason (-1) or any
                        // unlisted code gives OTHER.
                        val failure = when (reason) {
                            1 -> PairingOutcome.WRONG_PIN
                            2 -> PairingOutcome.WRONG_PIN
                            3 -> PairingOutcome.CANCELED
                            4 -> PairingOutcome.ADAPTER_UNREACHABLE
                            6 -> PairingOutcome.TIMED_OUT
                            8 -> PairingOutcome.WRONG_PIN
                            else -> PairingOutcome.OTHER
                        }
                        this.events.trySend(failure)
                    }
                }
            }
            "android.bluetooth.device.action.PAIRING_REQUEST" -> {
                val variant = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", Int.MIN_VALUE)
                // Only variants 0 and 7 are answered, and any other variant is left to other
                // handlers.
                if (variant != 0 && variant != 7) {
                    return
                }
                val result = runCatching {
                    val byteArr = pin.toByteArray(Charsets.UTF_8)
                    device.setPin(byteArr)
                }
                // A thrown exception is logged here and then counts as false below, so the
                // broadcast is not aborted.
                result.exceptionOrNull()?.let {
                    android.util.Log.w("ObdBluetoothPairer", "Could not type the PIN", it)
                }
                // Aborting stops lower-priority receivers from handling the request, but this is
                // only possible when the broadcast is ordered.
                if (result.getOrDefault(false) && isOrderedBroadcast) {
                    abortBroadcast()
                }
            }
        }
    }
}
