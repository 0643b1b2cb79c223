package app.obd

import app.car.ConnectionType

/**
 * Persists [mac] as the adapter last connected via BLE. Without a [label], the saved name is kept
 * only if it belongs to the same address.
 */
suspend fun ControlButtons.BleConnectCoroutine(
    mac: String,
    label: String?
) {
    // Example: name X saved for AA. Connecting BB without a label clears the name, and connecting
    // AA keeps X.
    updateSettings { current ->
        current.copy(
            obdConnectionKind = ConnectionType.BLE,
            obdBtAddress = mac,
            obdBtName = label ?: if (current.obdBtAddress == mac) current.obdBtName else null
        )
    }
}
