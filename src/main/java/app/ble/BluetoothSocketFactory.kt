/*
 * Builds an RFCOMM socket to one device on demand, called as a plain function, with mode 0 for
 * secure, 1 for insecure and any other value for a reflective call.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

/** Cria o socket de acordo com o modo. */
class BluetoothSocketFactory(private val device: BluetoothDevice, private val mode: Int) : () -> BluetoothSocket {
    override fun invoke(): BluetoothSocket = when (mode) {
        0 -> device.createRfcommSocketToServiceRecord(BluetoothUuids.SPP_UUID)
        1 -> device.createInsecureRfcommSocketToServiceRecord(BluetoothUuids.SPP_UUID)
        else -> {
            // Calls the non-public createRfcommSocket by reflection with channel 1 instead of a
            // service UUID; if the method is absent, getMethod throws.
            val m = device.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
            m.invoke(device, 1) as BluetoothSocket
        }
    }
}
