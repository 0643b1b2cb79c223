package app.car

/**
 * Progress of one pairing attempt: the [pin] being tried, as [attempt] of [total].
 */
data class Pairing(val name: String, val pin: String, val attempt: Int, val total: Int) : ConnectionProgress
