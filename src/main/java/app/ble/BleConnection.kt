/*
 * Holds one GATT link to an OBD adapter: an input stream that received bytes are fed into, and an
 * output stream whose flushes become characteristic writes. Threads wait on one-shot latches for
 * each setup stage and each write. GattCallback is given this object, and close() ends every wait
 * at once.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

class BleConnection(
    val context: Context,
    val device: BluetoothDevice?
) {
    val inputStream = BleInputStream()
    val outputStream = BleCommandStream { value -> request(value) }

    @Volatile var connectLatch = CountDownLatch(1)

    @Volatile var servicesLatch = CountDownLatch(1)

    @Volatile var descriptorLatch = CountDownLatch(1)

    @Volatile var writeLatch = CountDownLatch(1)

    val started = AtomicBoolean(false)

    val closed = AtomicBoolean(false)

    @Volatile var gatt: BluetoothGatt? = null

    @Volatile var characteristic: BluetoothGattCharacteristic? = null

    @Volatile var serviceUuid: UUID? = null

    val callback = GattCallback(this)

    fun close() {
        // compareAndSet lets only the first call tear down; later calls return at once.
        if (!closed.compareAndSet(false, true)) return
        inputStream.close()
        // Counting down every latch releases any thread still waiting. Closing the input stream
        // makes blocked reads throw IOException once its buffer is empty.
        connectLatch.countDown()
        servicesLatch.countDown()
        descriptorLatch.countDown()
        writeLatch.countDown()
        val current = gatt
        current?.runCatching { disconnect() }
        current?.runCatching { close() }
        gatt = null
    }
    
    private fun request(data: ByteArray): Boolean {
        val gatt = gatt ?: return false
        val characteristic = characteristic ?: return false
        val latch = CountDownLatch(1)
        // A fresh latch is installed before the write, so a later countdown of writeLatch, or
        // close(), releases this wait. A 5 s timeout returns false, which makes the output
        // stream's flush throw IOException.
        writeLatch = latch
        if (closed.get()) return false
        characteristic.setValue(data)
        if (!gatt.writeCharacteristic(characteristic)) return false
        return latch.await(5_000, TimeUnit.MILLISECONDS)
    }

    // True once the connection or the given stream has been closed.
    fun isStreamOpen(stream: BleInputStream): Boolean {
        if (closed.get()) {
            return true
        }
        stream.lock.withLock {
            return stream.closed
        }
    }

    companion object {
        /**
         * The BLE standard Client Characteristic Configuration descriptor, through which
         * notifications are switched on.
         */
        val CLIENT_CONFIG_UUID = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
