package app.car

/**
 * Status of the Bluetooth adapter search and pairing: idle, scanning, search done, pairing with
 * a pin, paired, or failed.
 */
interface ConnectionProgress

/** The connector's name for its status. */
typealias ConnectorStatus = ConnectionProgress

/** Nothing in progress. */
data object Idle : ConnectionProgress

/** A device scan is running. */
data object Scanning : ConnectionProgress

/** A pairing attempt: pin [pin], attempt [attempt] of [total], with device [name]. */
fun ConnectionProgress(attempt: Int, total: Int, name: String, pin: String): ConnectionProgress =
    Pairing(name, pin, attempt, total)
