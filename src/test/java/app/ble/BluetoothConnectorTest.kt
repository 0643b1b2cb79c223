/*
 * Runs a classic Bluetooth connect on Robolectric's shadows where the adapter drops the bond for
 * every PIN, and checks which PINs were tried, in what order, and how the connect ends. The
 * connect runs on a background coroutine while the test thread polls its status, answers each
 * Pairing with a failed-bond broadcast and pumps the main looper until the connect completes.
 */
package app.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.Failed
import app.car.Failure
import app.car.ObdDeviceItem
import app.car.Pairing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The classic pairing PIN ladder on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class BluetoothConnectorTest {
    @After fun tearDown() {
        stopKoin()
    }

    @Test fun adapterRefusingEveryPinEndsInWrongPinAll() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val address = "00:1D:A5:68:98:8B"
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)
        // Lets bond creation succeed on the shadow device, so the only failure the connector meets
        // is the one the broadcast below reports.
        shadowOf(device).setCreatedBond(true)
        val connector = BluetoothConnector(app, Dispatchers.Default)
        @Suppress("OPT_IN_USAGE")
        val paired = GlobalScope.async(Dispatchers.Default) { connector.connect(ObdDeviceItem("OBDII", address, false, false)) }
        // A linked set keeps the PINs in first-seen order and drops repeats, since the same
        // Pairing status can be read on several polls.
        val pinsTried = LinkedHashSet<String>()
        while (!paired.isCompleted) {
            val status = connector.statusFlow.value
            if (status is Pairing) {
                pinsTried += status.pin
                // The shadow's bond state is set to none as well, matching the broadcast, for code
                // that reads the state back from the device.
                shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
                // the adapter drops the bond with "authentication failed" (reason 1) after bonding started
                app.sendBroadcast(
                    Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                        .putExtra("android.bluetooth.device.extra.REASON", 1),
                )
            }
            // Delivers the broadcast on the main looper, where registered receivers run; the short
            // sleep gives the background connect time to reach its next step.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(runBlocking { paired.await() })
        assertEquals(listOf("1234", "0000", "6789", "1111"), pinsTried.toList())
        assertEquals(Failed("OBDII", Failure.WRONG_PIN_ALL), connector.statusFlow.value)
    }
}
