package app.vehicle

/** How one Bluetooth pairing attempt ended. */
enum class PairingOutcome { BONDED, WRONG_PIN, CANCELED, ADAPTER_UNREACHABLE, TIMED_OUT, OTHER }

/** The pin loop's step when the adapter paired. */
data object Success
