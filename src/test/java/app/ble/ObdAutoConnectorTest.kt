/*
 * Checks that the auto-connector, pointed at a Wi-Fi port where nothing listens, reports an error.
 * Once a stub adapter listens on that port and the sandbox clock moves on, it must connect.
 */
package app.ble

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.DrivingSettings
import app.obd.ConnectionViewModel
import app.store.SettingsRepository
import elm327.Elm327Stub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.net.ServerSocket
import java.time.Duration

/**
 * The app's auto-connector (started with the app): with the adapter off the attempt fails; once it is back, the
 * next step of the ladder reconnects.
 */
@RunWith(RobolectricTestRunner::class)
class ObdAutoConnectorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    /**
     * Fetched from the global Koin context on each read instead of being held by the test.
     */
    private val repository get() = GlobalContext.get().get<ConnectionViewModel>()

    // The settings DataStore outlives the test: leave it at the defaults.
    @After fun defaultSettings() = runBlocking { store.update { DrivingSettings.DEFAULT } }

    /**
     * Polls every 50 ms of real time until the status matches or time runs out; the assert then
     * reports the status last seen.
     */
    private fun awaitStatus(status: ConnectionStatus, withinMs: Long) {
        val until = System.currentTimeMillis() + withinMs
        while (System.currentTimeMillis() < until && repository.uiState.value.status != status) Thread.sleep(50)
        assertEquals(status, repository.uiState.value.status)
    }

    @Test fun adapterBackOnIsReconnectedAtTheNextStep() = runBlocking {
        // A free port whose socket is closed at once, so connections to it are refused until the
        // stub takes the port.
        val port = ServerSocket(0).use { it.localPort }
        store.update { it.copy(obdConnectionKind = ConnectionType.WIFI, obdWifiHost = "127.0.0.1", obdWifiPort = port, obdAutoConnect = true) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        awaitStatus(ConnectionStatus.ERROR, 10_000)

        Elm327Stub(port).start().use {
            // Two seconds of real time pass with the sandbox clock held, and the status must still
            // be ERROR: the next attempt waits on the sandbox clock, not on wall time.
            Thread.sleep(2_000)
            assertEquals(ConnectionStatus.ERROR, repository.uiState.value.status)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
            awaitStatus(ConnectionStatus.CONNECTED, 10_000)
        }
    }
}
