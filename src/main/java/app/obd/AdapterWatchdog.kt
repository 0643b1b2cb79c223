package app.obd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdapterWatchdog(
    private val timeoutMs: Long,
    private val session: ByteReader,
)
{
    // Once the timeout elapses, marks the session as failed and closes its transport.
    suspend fun watch(scope: CoroutineScope) 
    {
        delay(timeoutMs)
        // Failure is set before closing, so it is present once the transport shuts.
        session.failure = AdapterTimeoutError("O adaptador parou de responder")
        // Close errors are dropped.
        runCatching {
            session.closeTransport()
        }
    }
}
