package app.work

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.ui.graphics.vector.ImageVector
import java.io.Reader
import java.net.Socket

/**
 * Small shared helpers: the icons of a few buttons, the head unit's Wi-Fi network and a socket
 * on it (the OBD Wi-Fi adapter), and reading a whole text reply.
 */
object VolumeIcons {
    fun volume(): ImageVector = Icons.AutoMirrored.Filled.VolumeUp

    fun carIcon(): ImageVector = Icons.Filled.DirectionsCar

    fun changeCar(): ImageVector = Icons.Filled.SwapHoriz

    fun nextChapterIcon(): ImageVector = Icons.Filled.SkipNext

    fun nextIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowForward

    fun readAll(reader: Reader): String = reader.readText()

    /** The Wi-Fi network the head unit has joined, or null when it is on none. */
    fun currentWifiNetwork(context: Context): Network? {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.allNetworks.firstOrNull {
            manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }
    }

    /**
     * An unconnected socket bound to the Wi-Fi network, so that the adapter (which gives no
     * internet) is reached over Wi-Fi even when mobile data is the default network; a plain
     * socket when there is no Wi-Fi network or it can't be bound.
     */
    fun createWifiSocket(context: Context): Socket {
        val network = currentWifiNetwork(context) ?: return Socket()
        return runCatching { network.socketFactory.createSocket() }.getOrNull() ?: Socket()
    }
}
