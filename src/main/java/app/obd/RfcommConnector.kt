/*
 * Opens an RFCOMM connection to a Bluetooth device by trying socket variants in turn, and returns
 * the connected socket's input and output streams. Discovery is cancelled first. Each created
 * socket is stored in the shared reference and on the owner before it connects. A socket whose
 * connect fails is closed and the next variant is tried. If every variant fails, the last error is
 * thrown as an IOException. The file also holds a small click action that picks an entry or opens
 * a value.
 */
package app.obd

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import app.ble.BluetoothSocketFactory
import app.launcher.ui.LauncherEntry
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException

class RfcommConnector(
    private val owner: ConnectionViewModel,
    private val device: BluetoothDevice,
    private val adapter: BluetoothAdapter?,
    private val context: CoroutineContext,
    private val state: Ref.ObjectRef<BluetoothSocket?>
) : () -> Pair<InputStream, OutputStream> {

    override fun invoke(): Pair<InputStream, OutputStream> {
        // Discovery is cancelled before any socket is opened.
        runCatching { adapter?.cancelDiscovery() }
        // A failure while reading the bond state counts as not bonded, so variant 0 is skipped.
        val bonded = runCatching {
            device.bondState == BluetoothDevice.BOND_BONDED
        }.getOrDefault(false)
        // Socket variants, tried in order; the first one only for bonded devices.
        val attempts = buildList<() -> BluetoothSocket?> {
            if (bonded) add(BluetoothSocketFactory(device, 0))
            add(BluetoothSocketFactory(device, 1))
            add(BluetoothSocketFactory(device, 2))
        }
        // This default is thrown only when no attempt throws or connects, for example when every
        // factory returns null.
        var last: Throwable = IOException("no RFCOMM socket")
        for (attempt in attempts) {
            val socketResult = runCatching {
                attempt()
            }
            socketResult.exceptionOrNull()?.let { last = it }
            // A factory that threw or returned null moves on to the next variant.
            val openSocket = socketResult.getOrNull() ?: continue
            try {
                // The check runs after the socket exists, so a stopped coroutine goes to the catch
                // below, which closes the socket.
                if (!context.isActive) {
                    throw CancellationException("connection stopped")
                }
                // The socket is stored before the blocking connect(), so both the reference and
                // the owner hold it while it connects.
                state.element = openSocket
                owner.activeSocket = openSocket
            } catch (e: Throwable) {
                runCatching {
                    openSocket.close()
                }
                throw e
            }
            try {
                openSocket.connect()
            } catch (e: IOException) {
                last = e
                runCatching {
                    openSocket.close()
                }
                continue
            }
            return Pair(openSocket.inputStream, openSocket.outputStream)
        }
        // Other failures are wrapped: a non-IO exception from a factory becomes the cause of
        // "RFCOMM connection failed".
        throw (last as? IOException ?: IOException("RFCOMM connection failed", last))
    }

}

/**
 * Picks [entry] when there is more than one entry, otherwise opens [value].
 */
class EntryClickAction(
    private val entries: List<*>,
    private val onPick: (LauncherEntry) -> Unit,
    private val entry: LauncherEntry,
    private val onOpen: (String) -> Unit,
    private val value: String
) : () -> Unit {

    override fun invoke() {
        // With zero or one entry, value is opened instead.
        if (entries.size > 1) {
            onPick(entry)
        } else {
            onOpen(value)
        }
    }

}
