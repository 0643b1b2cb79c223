package app.obd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.BufferedReader
import java.io.IOException
import java.io.OutputStream

/**
 * Sends commands to an adapter over a reader/writer pair and reads each reply up to the `>` prompt.
 *
 * A single mutex serializes access so two coroutines can never interleave a command and a reply.
 *
 * Two usage patterns:
 *  - [query]: lock → send with [timeoutMs] → unlock.
 *  - [withLock]: lock → run a block that issues several chained commands through
 *    [sendLocked] → unlock. Calling [query] inside the block would take the
 *    mutex twice and deadlock.
 */
class ObdConnection(
    private val reader: BufferedReader,
    private val writer: OutputStream,
    val timeoutMs: Long,
    val closeTransport: () -> Unit,
) {
    private val mutex = Mutex()

    /** When set, later sends throw it instead of talking to the adapter. */
    @Volatile var failure: ConnectionFailure? = null

    suspend fun query(command: String): String =
        mutex.withLock { sendWithTimeout(command, timeoutMs) }

    /**
     * Runs several operations that share this connection's mutex. The block receives
     * [sendLocked], which sends a command without locking; another call to [query]
     * inside the block would deadlock.
     */
    suspend fun <T> withLock(block: suspend (send: suspend (String) -> String) -> T): T =
        mutex.withLock { block(::sendLocked) }

    /**
     * Same as query, but the caller's timeout replaces timeoutMs.
     */
    suspend fun queryWithTimeout(command: String, timeout: Long): String =
        mutex.withLock { sendWithTimeout(command, timeout) }

    /**
     * Sends a command without locking the mutex; only handed out by [withLock].
     */
    private suspend fun sendLocked(command: String): String = sendWithTimeout(command, timeoutMs)

    internal suspend fun sendWithTimeout(command: String, timeout: Long): String {
        // First, check for an already-recorded failure.
        failure?.let { throw it }
        return coroutineScope {
            // A blocking read does not observe cancellation, so closing the transport ends it.
            val watchdog = launch { delay(timeout); closeTransport() }
            try {
                withContext(Dispatchers.IO) {
                    withTimeout(timeout) {
                        writeCommandAndRead(command)
                    }
                }
            } finally {
                watchdog.cancel()
            }
        }
    }

    private fun writeCommandAndRead(command: String): String {
        // Drain any leftover prompt or asynchronous responses from the buffer.
        val drainLimit = 16 * 1024
        var drained = 0
        // Bytes left from an earlier reply or unsolicited output would otherwise be read as the
        // start of this reply. At most 16384 chars are discarded, and ready() keeps this from
        // blocking.
        while (drained < drainLimit && reader.ready()) {
            if (reader.read() == -1) break
            drained++
        }
        writer.write(("$command\r").toByteArray())
        writer.flush()
        val sb = StringBuilder()
        val responseLimit = 16 * 1024
        var ch: Int
        while (reader.read().also { ch = it } != -1) {
            val c = ch.toChar()
            if (c == '>') break
            // Stops once 16384 chars have been collected with no prompt.
            if (sb.length >= responseLimit) throw IOException("Resposta do adaptador grande demais")
            sb.append(c)
        }
        if (ch == -1) throw IOException("O adaptador fechou a conex\u00e3o")
        // CR and LF are removed with no separator, so a multi-line reply comes back as one joined
        // string.
        return sb.toString().replace("\r", "").replace("\n", "").trim()
    }

    /** ConnectionViewModel's name for [query]: one command, one reply, under the mutex. */
    suspend fun send(command: String): String = query(command)

    /** ConnectionViewModel's name for [queryWithTimeout]. */
    suspend fun send(command: String, timeout: Long): String = queryWithTimeout(command, timeout)

    /** ConnectionViewModel's name for [drainAfterDelay] (after ATZ, whose banner may trail). */
    suspend fun drain(delayMs: Long) = drainAfterDelay(delayMs)

    /** Waits [delayMs] under the mutex, then discards whatever the adapter sent meanwhile. */
    suspend fun drainAfterDelay(delayMs: Long) {
        mutex.withLock {
            // Waiting under the mutex keeps other commands off the wire until the drain is done.
            kotlinx.coroutines.delay(delayMs)
            val drainLimit = 16 * 1024
            var drained = 0
            while (drained < drainLimit && reader.ready() && reader.read() != -1) {
                drained++
            }
        }
    }

}
