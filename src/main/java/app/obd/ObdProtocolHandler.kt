/*
 * Reads and stores a protocol character per key through ProtocolStore. Store failures are logged
 * and become null or the reply's value instead of throwing, while cancellation still propagates.
 */
package app.obd

import app.store.ProtocolStore
import java.util.concurrent.CancellationException

class ObdProtocolHandler(val adapter: ProtocolStore) {
    val logger = PerformanceLog(7)

    suspend fun readProtocol(s: String): Char? {
        return try {
            adapter.getProtocolChar(s)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger("Could not read the OBD protocol of this adapter", e)
            null
        }
    }

    suspend fun rememberProtocol(s: String, reply: ObdReplyType?, character: Char?): Char? {
        // Without a reply nothing is written and the known character is returned as is; a matching
        // known character also skips the write.
        if (reply == null) return character
        val protocol = reply.protocolChar
        if (character != null && protocol == character) return character
        // A failed write is only logged, and the reply's protocol is still returned.
        try {
            adapter.storeProtocolChar(s, protocol)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger("Could not remember the OBD protocol", e)
        }
        return protocol
    }

    /** ConnectionViewModel's name for [readProtocol]: the protocol last found through this adapter. */
    suspend fun savedProtocol(key: String): Char? = readProtocol(key)

    /** ConnectionViewModel's name for [rememberProtocol]: saves the protocol the adapter now reports. */
    suspend fun updateProtocol(key: String, reply: ObdReplyType?, known: Char?): Char? = rememberProtocol(key, reply, known)

    private companion object
}
