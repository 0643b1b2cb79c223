package app.ble

/**
 * Unlike Known, either characteristic may be absent, so both are nullable.
 */
data class Pick(
    val service: String,
    val notifyUuid: String?,
    val writeUuid: String?
)
