/*
 * Suspends until the channel delivers its next event, then discards the received value.
 */
package app.ble

import app.pairing.events.EventChannel

suspend fun awaitResult(eventChannel: EventChannel<*>) {
    eventChannel.receive()
}
