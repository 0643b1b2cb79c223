package app.ble

import app.work.VolumeIcons
import kotlinx.coroutines.CoroutineScope
import java.net.InetSocketAddress

/** The device list AdapterDiagnostics checks against: the Bluetooth connector's paired devices. */
typealias CarCabinLayers = BluetoothConnector

/**
 * The Wi-Fi half of the adapter self-test: opens a socket on the Wi-Fi network to [host]:[port] and
 * asks for the chip's identity (ATI). True when an ELM327-style prompt comes back within 3 s each
 * for connecting and answering; false on any failure.
 */
class WifiProbe(
    private val diagnostics: AdapterDiagnostics,
    private val host: String,
    private val port: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = runCatching {
        VolumeIcons.createWifiSocket(diagnostics.context).use { socket ->
            socket.connect(InetSocketAddress(host, port), TIMEOUT_MS)
            socket.soTimeout = TIMEOUT_MS
            socket.getOutputStream().apply { write("ATI\r".toByteArray()); flush() }
            val input = socket.getInputStream()
            var read = input.read()
            while (read >= 0 && read != '>'.code) read = input.read()
            read == '>'.code
        }
    }.getOrDefault(false)

    private companion object {
        const val TIMEOUT_MS = 3000
    }
}
