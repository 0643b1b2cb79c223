package app.ble

/**
 * Holds the service, notify and write identifiers as strings, all required.
 */
data class Known(
    val service: String,
    val notify: String,
    val write: String
)
