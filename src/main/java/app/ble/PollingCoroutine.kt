/*
 * Suspends until one event arrives on the owner's events channel, then returns.
 */
package app.ble

class PollingCoroutine(private val owner: PlaybackStatus) {
    suspend fun run() {
        owner.events.receive()
    }
}
