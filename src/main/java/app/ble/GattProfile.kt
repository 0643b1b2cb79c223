package app.ble

/**
 * Holds the service, notify and write identifiers as strings, all required.
 */
data class Known(
    val service: String,
    val notify: String,
    val write: String
) {
    /** ActionLambda kind 0's names for the three identifiers. */
    val serviceUuid: String get() = service
    val notifyUuid: String get() = notify
    val writeUuid: String get() = write

    companion object {
        /**
         * The serial profiles of the usual OBD2 BLE adapters, tried in this order (lower-case UUIDs): FFE0/FFE1
         * (HM-10 style), FFF0/FFF1/FFF2, 18F0/2AF0/2AF1, and the Nordic UART service.
         */
        val knownProfiles: List<Known> = listOf(
            Known("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb"),
            Known("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb"),
            Known("000018f0-0000-1000-8000-00805f9b34fb", "00002af0-0000-1000-8000-00805f9b34fb", "00002af1-0000-1000-8000-00805f9b34fb"),
            Known("6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400003-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
        )

        /** Standard services that are never the serial port: generic access and attribute, device information, battery. */
        val excludedServices: Set<String> = setOf(
            "00001800-0000-1000-8000-00805f9b34fb",
            "00001801-0000-1000-8000-00805f9b34fb",
            "0000180a-0000-1000-8000-00805f9b34fb",
            "0000180f-0000-1000-8000-00805f9b34fb",
        )
    }
}

/** A known BLE serial profile under the name the GATT open (ActionLambda kind 0) uses. */
typealias GattProfile = Known
