package app.ble

/** BleConnection's name for the GATT callback that feeds it ([GattCallbackForwarder]). */
typealias GattCallback = GattCallbackForwarder

/** Cuts [bytes] into pieces of at most [size] bytes, in order (BLE writes take 20 bytes at a time). */
fun splitIntoChunks(size: Int, bytes: ByteArray): List<ByteArray> =
    (bytes.indices step size).map { start -> bytes.copyOfRange(start, minOf(start + size, bytes.size)) }
