/*
 * Walks the adapter scan through three outcomes: no permission, Bluetooth off, and a scan that
 * finds one adapter. The last scan runs on a background coroutine. The test thread waits for
 * discovery to start, then broadcasts one discovery holding a single found device, pumping the
 * main looper until the scan ends.
 */
package app.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.Failure
import app.car.ObdDeviceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The adapter scan on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class ObdBluetoothPairerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @After fun tearDown() {
        stopKoin()
    }

    @Test fun scanReportsNearbyAdapterOrWhyItCannotRun() {
        val pairer = ObdBluetoothPairer(app)
        // No permissions are granted yet, so the scan must end at once with NO_PERMISSION.
        assertEquals(Failure.NO_PERMISSION, runBlocking { pairer.scanForDevices(1000L) {} })
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        @Suppress("DEPRECATION") adapter.disable()
        assertEquals(Failure.BLUETOOTH_OFF, runBlocking { pairer.scanForDevices(1000L) {} })

        @Suppress("DEPRECATION") adapter.enable()
        val found = ArrayList<ObdDeviceItem>()
        @Suppress("OPT_IN_USAGE")
        val scan = GlobalScope.async(Dispatchers.Default) { pairer.scanForDevices(15_000L) { synchronized(found) { found += it } } }
        val device = adapter.getRemoteDevice("00:1D:A5:68:98:8B")
        var sent = false
        while (!scan.isCompleted) {
            // Broadcasts only after the scan has started discovery, and the flag keeps the three
            // broadcasts from being sent again on later polls.
            if (!sent && adapter.isDiscovering) {
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
                // EXTRA_NAME carries the name, which is why the expected item below is named
                // OBDII.
                app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, "OBDII"))
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
                sent = true
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The earlier runs returned a Failure; null here marks a scan that ran to its end.
        assertNull(runBlocking { scan.await() })
        assertEquals(listOf(ObdDeviceItem("OBDII", "00:1D:A5:68:98:8B", false, false)), synchronized(found) { found.toList() })
    }
}
