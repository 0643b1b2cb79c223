/*
 * Immutable pair of a PIN string and an attempt count, with no validation.
 */
package app.vehicle

data class TryPin(val pin: String, val attempt: Int)
