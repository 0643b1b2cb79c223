/*
 * Suspends until the channel delivers its next value, then returns that value to the caller.
 */
package app.ble

import app.pairing.events.EventChannel

suspend fun <T> awaitPairing(eventChannel: EventChannel<T>): T {
    return eventChannel.receive()
}
