/*
 * A blocking byte queue: feed appends under the lock and signals waiters, and reads wait on the
 * condition until bytes arrive or the stream is closed.
 */
package app.ble

import java.io.IOException
import java.io.InputStream
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class BleInputStream : InputStream() {
    val lock = ReentrantLock()

    val dataAvailable = lock.newCondition()

    val buffer = ArrayDeque<Byte>()

    var closed = false

    fun feed(bytes: ByteArray) {
        lock.withLock {
            // After close, fed bytes are dropped.
            if (closed) return
            bytes.forEach { buffer.add(it) }
            dataAvailable.signalAll()
        }
    }

    override fun available(): Int {
        lock.withLock {
            return buffer.size
        }
    }

    override fun close() {
        lock.withLock {
            closed = true
            dataAvailable.signalAll()
        }
    }

    override fun read(): Int {
        lock.withLock {
            // Bytes already queued are still returned after close. Only an empty, closed stream
            // throws, so end of data shows up as an IOException, never -1.
            while (buffer.isEmpty()) {
                if (closed) {
                    throw IOException("A conexão BLE com o adaptador caiu")
                }
                dataAvailable.await()
            }
            // Masking maps the signed byte to 0..255; for example, -1 becomes 255.
            return buffer.removeFirst().toInt() and 255
        }
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        lock.withLock {
            while (buffer.isEmpty()) {
                if (closed) {
                    throw IOException("A conexão BLE com o adaptador caiu")
                }
                dataAvailable.await()
            }
            // Returns whatever is queued, up to len, without waiting for more; for example, 3
            // queued bytes with len 8 give 3.
            val count = minOf(len, buffer.size)
            for (i in 0 until count) b[off + i] = buffer.removeFirst()
            return count
        }
    }
}
