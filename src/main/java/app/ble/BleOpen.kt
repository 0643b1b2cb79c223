package app.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import app.obd.AdapterException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/**
 * Opens the GATT session: connects, discovers the services, takes the first characteristic that
 * notifies (replies) and the first that takes writes (commands), turns notifications on, and returns
 * the two streams. Blocks; each step waits at most 10 s; close() wakes it.
 */
internal fun BleConnection.openGatt(): Pair<InputStream, OutputStream> {
    if (!started.compareAndSet(false, true)) throw AdapterException("O adaptador BLE já está em uso")
    val device = device ?: throw AdapterException("Adaptador indisponível")
    val session = device.connectGatt(context, false, callback) ?: throw AdapterException("O adaptador BLE não abriu a conexão")
    gatt = session
    fun await(latch: java.util.concurrent.CountDownLatch, what: String) {
        if (!latch.await(10, TimeUnit.SECONDS) || closed.get()) throw AdapterException("O adaptador BLE não respondeu ($what)")
    }
    await(connectLatch, "conexão")
    if (!session.discoverServices()) throw AdapterException("O adaptador BLE não listou os serviços")
    await(servicesLatch, "serviços")
    val characteristics = session.services.flatMap { it.characteristics }
    val notify = characteristics.firstOrNull {
        it.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
    } ?: throw AdapterException("O adaptador BLE não tem canal de resposta")
    val write = characteristics.firstOrNull {
        it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
    } ?: throw AdapterException("O adaptador BLE não tem canal de comando")
    serviceUuid = notify.uuid
    characteristic = write
    session.setCharacteristicNotification(notify, true)
    notify.getDescriptor(BleConnection.CLIENT_CONFIG_UUID)?.let { descriptor ->
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        if (session.writeDescriptor(descriptor)) await(descriptorLatch, "notificações")
    }
    return inputStream to outputStream
}

/** The session's handle, for callers that read it under the Android name. */
val BleConnection.bluetoothGatt: BluetoothGatt? get() = gatt
