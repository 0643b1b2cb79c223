/*
 * Builds an OBD connection target from driving settings, or returns null when a connection cannot
 * be made. Bluetooth kinds need a non-blank address, Wi-Fi needs a non-blank host and a port in
 * range, and demo gives no target.
 */
package app.vehicle

import app.car.ConnectionType
import app.car.DrivingSettings

/** Destino da conexão OBD. */
data class ObdTarget(
    val kind: ConnectionType,
    val btAddress: String?,
    /** Host/IP do adapter Wi-Fi. */
    val wifiHost: String,
    val wifiPort: Int,
) {
    companion object {
        /**
         * Inclusive bounds, so a Wi-Fi port of 0 or 65536 yields null.
         */
        val portRange = 1..65535

        /** Alvo a partir das configurações; `null` quando incompleto ou sem conexão. */
        fun fromSettings(s: DrivingSettings): ObdTarget? {
            val kind = s.obdConnectionKind
            return when (kind) {
                ConnectionType.CLASSIC, ConnectionType.BLE, ConnectionType.AUTO -> {
                    // exige endereço BT não vazio
                    val mac =
                        s.obdBtAddress?.takeIf { it.isNotBlank() } ?: return null
                    // Only the address is checked here; the Wi-Fi host and port are copied as they
                    // are, untrimmed.
                    ObdTarget(kind, btAddress = mac, wifiHost = s.obdWifiHost, wifiPort = s.obdWifiPort)
                }

                ConnectionType.WIFI -> {
                    val host = s.obdWifiHost
                    val port = s.obdWifiPort
                    if (host.isBlank() ||
                        port !in portRange
                    ) {
                        null
                    } else {
                        ObdTarget(kind, btAddress = null, wifiHost = host.trim(), wifiPort = port)
                    }
                }

                ConnectionType.DEMO -> null
            }
        }
    }
}
