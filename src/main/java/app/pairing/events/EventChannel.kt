package app.pairing.events

import kotlinx.coroutines.CompletableDeferred

/**
 * The one-shot channel a pairing or discovery receiver answers through: the first event sent wins,
 * later ones are dropped, and the waiting coroutine receives it (trySend/receive in app.ble).
 */
typealias EventChannel<T> = CompletableDeferred<T>
