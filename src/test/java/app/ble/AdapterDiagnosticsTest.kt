/*
 * Runs the adapter self-test's Wi-Fi check twice: against a stub adapter, where both steps pass,
 * and against a socket that accepts but stays silent, where the adapter step fails.
 */
package app.ble

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.car.AdapterTestStep
import elm327.Elm327Stub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.ServerSocket

/** The adapter self-test. */
@RunWith(RobolectricTestRunner::class)
class AdapterDiagnosticsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val diagnostics = AdapterDiagnostics(app, BluetoothConnector(app, Dispatchers.Default))

    /**
     * Stops the global Koin context after each test, so the next test does not find one already
     * started.
     */
    @After fun tearDown() {
        stopKoin()
    }

    /**
     * A check reports its steps through the callback; only the list from the last call is kept,
     * and it is returned once the check has finished under runBlocking.
     */
    private fun results(check: suspend ((List<AdapterTestStep>) -> Unit) -> Unit): List<AdapterTestStep> {
        var last = emptyList<AdapterTestStep>()
        runBlocking { check { last = it } }
        return last
    }

    @Test fun wifiAdapterAnswersOnItsPortAndNotElsewhere() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets capabilities with Wi-Fi transport, so the first step, which must
        // pass, sees the device on Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // Port 0 leaves the choice of port to the stub; the port it got is read back from
        // stub.port for both the check and the expected message.
        Elm327Stub(0).start().use { stub ->
            val steps = results { diagnostics.checkWifi("127.0.0.1", stub.port, it) }
            assertEquals(true, steps[0].passed)
            assertEquals(AdapterTestStep("Adaptador no Wi-Fi", true, "Respondeu em 127.0.0.1:${stub.port}. Toque em Conectar Wi-Fi"), steps[1])
        }
        // something listens there but never gives an adapter's prompt
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            assertEquals(false, results { diagnostics.checkWifi("127.0.0.1", silent.localPort, it) }[1].passed)
        }
    }
}
