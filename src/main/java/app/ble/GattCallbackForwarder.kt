/*
 * Bridges the platform's asynchronous GATT callbacks to BleConnection's blocking waits:
 * notifications from the matching characteristic are pushed into its input stream, and each
 * finished connect, discovery, descriptor or write operation counts down the latch its waiter
 * holds.
 */
package app.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

/**
 * Forwards GATT callbacks to [manager]: notifications go to its input stream,
 * completed operations release its latches.
 */
class GattCallbackForwarder(val manager: BleConnection) : BluetoothGattCallback() {

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // Only notifications whose characteristic UUID equals serviceUuid are fed; others are
        // dropped.
        if (characteristic.uuid == manager.serviceUuid) {
            manager.inputStream.feed(value)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // The flag is set before the countdown so that a thread woken from await already sees this
        // write's outcome.
        manager.started.set(status == BluetoothGatt.GATT_SUCCESS)
        manager.writeLatch.countDown()
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            manager.connectLatch.countDown()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            manager.inputStream.close()
            manager.connectLatch.countDown()
            manager.servicesLatch.countDown()
            manager.descriptorLatch.countDown()
            manager.writeLatch.countDown()
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        manager.descriptorLatch.countDown()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        manager.servicesLatch.countDown()
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid == manager.serviceUuid) {
            @Suppress("DEPRECATION")
            characteristic.value?.let { manager.inputStream.feed(it.copyOf()) }
        }
    }
}
