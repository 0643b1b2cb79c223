/*
 * Buffers written bytes and passes them to the sender only on flush, split by splitIntoChunks with
 * chunkSize. Every method locks the instance, so writes and a flush never interleave.
 */
package app.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

class BleCommandStream(private val sender: (ByteArray) -> Boolean) : OutputStream() {
    // Largest number of bytes handed to the sender at once.
    val chunkSize = 20

    private val buffer = ByteArrayOutputStream()

    @Synchronized
    override fun write(b: Int) {
        buffer.write(b)
    }

    @Synchronized
    override fun write(b: ByteArray, off: Int, len: Int) {
        buffer.write(b, off, len)
    }

    @Synchronized
    override fun flush() {
        // The buffer is emptied before sending, so when the sender refuses a chunk, the
        // IOException is thrown and the rest of that batch is not kept.
        val pending = buffer.toByteArray()
        buffer.reset()
        for (chunk in splitIntoChunks(chunkSize, pending)) {
            if (!sender(chunk)) {
                throw IOException("O adaptador BLE não aceitou o comando")
            }
        }
    }
}
