/*
 * Polls RetryBackoff.onConnectionStatus as if from a connection-status stream. It returns true
 * only when a reconnect is due, and each true result sets the next due time one step up the ladder
 * from that call. A CONNECTED status resets the ladder, halt stops retries until scheduleAt sets a
 * new time, and a disabled backoff is never due.
 */
package app.vehicle

import app.car.ConnectionStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reconnect ladder of 3, 5, 10, 20, 30 and 60 s. */
class RetryBackoffTest {
    private fun RetryBackoff.due(now: Long, status: ConnectionStatus = ConnectionStatus.DISCONNECTED, enabled: Boolean = true) =
        onConnectionStatus(status, enabled, true, now)

    @Test fun delaysClimbTheLadderAndAConnectionResetsIt() {
        val backoff = RetryBackoff()
        // The first disconnected poll at 1000 arms the 3 s step, so 4000 is the first due time.
        assertFalse(backoff.due(1_000))
        assertFalse(backoff.due(3_999))
        assertTrue(backoff.due(4_000))
        assertFalse(backoff.due(4_000))   // next due 9 000
        assertFalse(backoff.due(8_999))
        assertTrue(backoff.due(9_000))
        assertFalse(backoff.due(10_000, ConnectionStatus.CONNECTED))
        // After the reset, the poll at 10 000 re-arms the first step, making 13 000 due.
        assertFalse(backoff.due(10_000))
        assertTrue(backoff.due(13_000))   // back to 3 s
    }

    @Test fun lastStepRepeatsAndHaltOrDisabledStopsRetries() {
        val backoff = RetryBackoff()
        var now = 0L
        // Each of the six rounds is due after 60 s, because no step on the ladder is longer.
        repeat(6) { backoff.due(now); now += 60_000; assertTrue(backoff.due(now)) }
        backoff.due(now)
        assertFalse(backoff.due(now + 59_999))
        // Past the end of the ladder, the 60 s step repeats.
        assertTrue(backoff.due(now + 60_000))
        backoff.halt()
        assertFalse(backoff.due(now + 500_000))
        backoff.scheduleAt(now + 600_000)
        assertTrue(backoff.due(now + 600_000))
        assertFalse(RetryBackoff().due(10_000_000, enabled = false))
    }
}
