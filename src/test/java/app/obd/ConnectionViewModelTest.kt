/*
 * Runs the repository built by obdLink end to end over three sources: an Elm327Stub on a local
 * port, a Robolectric Bluetooth adapter whose socket the test answers itself, and the demo source.
 * Each test calls connect and then polls uiState until a wanted snapshot appears, because
 * connecting and the live loop run in the repository's own scope. SettingsRepository keeps the
 * address and the last connection kind, and the tests read them back. tearDown disconnects and
 * cancels that scope so no loop outlives a test.
 */
package app.obd

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.TelemetrySnapshot
import app.store.SettingsRepository
import elm327.Elm327Stub
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The car-scan repository over the stand-in adapter: Wi-Fi and classic connect, live loop, clearing codes, demo. */
@RunWith(RobolectricTestRunner::class)
class ConnectionViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val repository = obdLink(context, store)

    @After fun tearDown() {
        repository.disconnect()
        repository.scope.cancel()
        stopKoin()
    }

    /**
     * Polls every 50 ms for up to 20 s and returns the first snapshot that passes test. On
     * timeout, the error names what was awaited and the last state seen.
     */
    private fun awaitState(what: String, test: (TelemetrySnapshot) -> Boolean): TelemetrySnapshot {
        val until = System.currentTimeMillis() + 20_000L
        while (System.currentTimeMillis() < until) {
            repository.uiState.value.takeIf(test)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("$what never came; last state ${repository.uiState.value}")
    }

    @Test fun wifiConnectRunsTheLiveLoopAndClearsCodesOnlyWithTheEngineOff() = runBlocking {
        // stub.port is the port the stub listens on. use closes the stub when the block ends.
        Elm327Stub(0).start().use { stub ->
            store.update { it.copy(obdWifiHost = "127.0.0.1", obdWifiPort = stub.port) }
            val settings = store.settings.first()
            repository.connect(ConnectionType.WIFI, null, settings.obdWifiHost, settings.obdWifiPort)
            // connect returns at once with CONNECTING; the handshake and live loop follow later.
            assertEquals(ConnectionStatus.CONNECTING, repository.uiState.value.status)

            // Waits for the loop to report nonzero rpm and speed from the stub's running engine.
            val live = awaitState("live values") { it.status == ConnectionStatus.CONNECTED && it.rpm > 0 && it.speedKmh > 0 }
            assertTrue(live.coolantTempC > 0)
            // The extra PIDs, read from the first tick by the check-up sequence (ObdCheckupSequence).
            assertEquals(25, live.ambientTempC)
            // moduleVoltage is nullable, so the !! fails the test if that value was never read.
            assertEquals(14.2f, live.moduleVoltage!!, 0.001f)
            assertEquals("ELM327 v1.5", live.link?.chip)
            // After success, settings hold the WIFI kind and the stub's port.
            val remembered = store.settings.first()
            assertEquals(ConnectionType.WIFI, remembered.obdConnectionKind)
            assertEquals(stub.port, remembered.obdWifiPort)

            // While rpm is above zero, clearCodes fails with this message and the stub keeps its
            // stored codes.
            val refused = repository.clearCodes()
            assertEquals("Só dá para apagar com o carro parado.", refused.exceptionOrNull()?.message)
            assertTrue(stub.storedCodes().isNotEmpty())

            stub.setEngineRunning(false)
            // Waits for rpm 0 while the car still answers. This way, clearing is allowed because
            // the engine is off, not because the link was lost.
            awaitState("engine off") { it.status == ConnectionStatus.CONNECTED && it.rpm == 0 && it.carAnswering }
            assertEquals("Códigos apagados na central.", repository.clearCodes().getOrNull())
            assertTrue(stub.storedCodes().isEmpty())
        }
    }

    /** Classic connect: without an address the first paired OBD2 adapter is taken (ConnectAttemptCoroutine) and RfcommConnector opens its socket. */
    @Test fun classicConnectTakesThePairedAdapterOrSaysNoneIsPaired() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        repository.connect(ConnectionType.CLASSIC, null, "", 0)
        // With BLUETOOTH_CONNECT granted but nothing bonded, a classic connect without an address
        // ends in ERROR with the none-paired message.
        assertTrue(awaitState("no adapter") { it.status == ConnectionStatus.ERROR }.statusDetail!!.startsWith("Nenhum adaptador OBD2 na lista"))

        val device = adapter.getRemoteDevice("00:1D:A5:68:98:8B")
        shadowOf(device).setName("OBDII")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // A bonded device named OBDII gives the connect attempt an adapter to pick.
        shadowOf(adapter).setBondedDevices(setOf(device))
        repository.connect(ConnectionType.CLASSIC, null, "", 0)
        val until = System.currentTimeMillis() + 20_000L
        // activeSocket is set only once the socket is opened, so the test waits for it before
        // taking its shadow, sharing the 20 s deadline.
        while (repository.activeSocket == null && System.currentTimeMillis() < until) Thread.sleep(20)
        // The adapter's side of the RFCOMM socket: a banner for ATZ, OK for the other set-up commands. The car's
        // first probe (0100) after the handshake is answered only once the test has seen the adapter ready.
        val socket = shadowOf(repository.activeSocket!!)
        val readySeen = CountDownLatch(1)
        thread(isDaemon = true) {
            val commands = socket.outputStreamSink.bufferedReader()
            val replies = socket.inputStreamFeeder
            while (true) {
                // Collects characters up to a carriage return into one command.
                val command = generateSequence { commands.read().takeIf { it >= 0 }?.toChar() }.takeWhile { it != '\r' }.joinToString("")
                // The 0100 probe gets no reply until CONNECTED has been asserted. This keeps the
                // car probe from changing the status first.
                if (command == "0100") readySeen.await(20, TimeUnit.SECONDS)
                // Each reply ends with "\r\r>", the prompt. ATZ gets the version banner and any
                // other command gets OK.
                replies.write((if (command == "ATZ") "ELM327 v1.5\r\r>" else "OK\r\r>").toByteArray())
                replies.flush()
            }
        }
        assertEquals("Adaptador pronto", awaitState("the adapter ready") { it.status == ConnectionStatus.CONNECTED }.statusDetail)
        // Releases the held 0100 reply.
        readySeen.countDown()
        // Remembered once the adapter answered (AutoConnectCoroutine), as the last classic adapter.
        var remembered = runBlocking { store.settings.first() }
        // The address is saved later than the status change, so settings are re-read every 50 ms
        // until it appears or the deadline passes.
        while (remembered.obdBtAddress == null && System.currentTimeMillis() < until) remembered = runBlocking { Thread.sleep(50); store.settings.first() }
        assertEquals(ConnectionType.CLASSIC, remembered.obdConnectionKind)
        assertEquals("00:1D:A5:68:98:8B", remembered.obdBtAddress)
    }

    @Test fun demoPublishesMovingSnapshots() {
        // Demo needs no adapter. The test waits for a DEMO snapshot with rpm, checks that it
        // counts as connected, then waits for a different speed to show the values move.
        repository.connect(ConnectionType.DEMO, null, "", 0)
        val first = awaitState("a demo snapshot") { it.status == ConnectionStatus.DEMO && it.rpm > 0 }
        assertTrue(first.isConnected())
        awaitState("a later demo reading") { it.speedKmh != first.speedKmh && it.status == ConnectionStatus.DEMO }
    }
}
