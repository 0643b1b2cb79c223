package app.ble

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.DrivingSettings
import app.obd.ConnectionViewModel
import app.store.SettingsRepository
import app.vehicle.AutoConnector
import elm327.Elm327Stub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The screen broadcasts reach the receiver the app registered (EventReceiver kind 0 on the app's auto-connector):
 * screen-on after two minutes off restarts the stopped reconnect ladder and the loop connects at once.
 */
@RunWith(RobolectricTestRunner::class)
class EventReceiverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)

    // The settings DataStore outlives the test: leave it at the defaults.
    @After fun defaultSettings() = runBlocking { store.update { DrivingSettings.DEFAULT } }

    private fun screenOffFor(duration: Duration) {
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(duration)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun screenOnAfterTwoMinutesOffRestartsTheStoppedLadderAndConnects() = runBlocking {
        val connector = GlobalContext.get().get<AutoConnector>() as ObdAutoConnector
        val link = GlobalContext.get().get<ConnectionViewModel>()
        connector.backoff.stopped = true
        Elm327Stub(0).start().use { stub ->
            store.update {
                it.copy(obdConnectionKind = ConnectionType.WIFI, obdWifiHost = "127.0.0.1", obdWifiPort = stub.port, obdAutoConnect = true)
            }
            // Off for only 30 s: the ladder stays stopped.
            screenOffFor(Duration.ofSeconds(30))
            assertTrue(connector.backoff.stopped)

            screenOffFor(Duration.ofMinutes(3))
            val until = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < until && link.uiState.value.status != ConnectionStatus.CONNECTED) Thread.sleep(50)
            assertEquals(ConnectionStatus.CONNECTED, link.uiState.value.status)
        }
    }
}
