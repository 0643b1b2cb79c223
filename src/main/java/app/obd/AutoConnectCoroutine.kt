package app.obd

import app.car.ConnectionType

/**
 * Persists [mac] as the adapter last connected via classic Bluetooth. Without a [label], the
 * saved name is kept only if it belongs to the same address.
 */
suspend fun ControlButtons.AutoConnectCoroutine(mac: String?, label: String?) {
    // mac may be null. The saved name is then kept only if the stored address is also null.
    updateSettings { current ->
        current.copy(
            obdConnectionKind = ConnectionType.CLASSIC,
            obdBtAddress = mac,
            obdBtName = label ?: if (current.obdBtAddress == mac) current.obdBtName else null
        )
    }
}
