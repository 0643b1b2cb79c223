package app.ble

/**
 * Unlike Known, either characteristic may be absent, so both are nullable.
 */
data class Pick(
    val service: String,
    val notifyUuid: String?,
    val writeUuid: String?
) {
    /** ActionLambda kind 0's name for [service]. */
    val serviceUuid: String get() = service
}

/** The service and characteristics the GATT open (ActionLambda kind 0) picked. */
typealias GattSelection = Pick
