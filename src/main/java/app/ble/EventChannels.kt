package app.ble

import app.pairing.events.EventChannel

/** Hands [value] to the waiting pairer; false once an event was already delivered. */
fun <T> EventChannel<T>.trySend(value: T): Boolean = complete(value)

/** Waits for the receiver's event. */
suspend fun <T> EventChannel<T>.receive(): T = await()
