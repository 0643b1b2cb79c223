package app.obd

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
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The car-scan repository over the stand-in adapter: Wi-Fi connect (J32), live loop (J39), clearing codes (J43), demo (J55). */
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

    private fun awaitState(what: String, test: (TelemetrySnapshot) -> Boolean): TelemetrySnapshot {
        val until = System.currentTimeMillis() + 20_000L
        while (System.currentTimeMillis() < until) {
            repository.uiState.value.takeIf(test)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("$what never came; last state ${repository.uiState.value}")
    }

    @Test fun wifiConnectRunsTheLiveLoopAndClearsCodesOnlyWithTheEngineOff() = runBlocking {
        Elm327Stub(0).start().use { stub ->
            store.update { it.copy(obdWifiHost = "127.0.0.1", obdWifiPort = stub.port) }
            val settings = store.settings.first()
            repository.connect(ConnectionType.WIFI, null, settings.obdWifiHost, settings.obdWifiPort)
            assertEquals(ConnectionStatus.CONNECTING, repository.uiState.value.status)

            val live = awaitState("live values") { it.status == ConnectionStatus.CONNECTED && it.rpm > 0 && it.speedKmh > 0 }
            assertTrue(live.coolantTempC > 0)
            assertEquals("ELM327 v1.5", live.link?.chip)
            val remembered = store.settings.first()
            assertEquals(ConnectionType.WIFI, remembered.obdConnectionKind)
            assertEquals(stub.port, remembered.obdWifiPort)

            val refused = repository.clearCodes()
            assertEquals("Só dá para apagar com o carro parado.", refused.exceptionOrNull()?.message)
            assertTrue(stub.storedCodes().isNotEmpty())

            stub.setEngineRunning(false)
            awaitState("engine off") { it.status == ConnectionStatus.CONNECTED && it.rpm == 0 && it.carAnswering }
            assertEquals("Códigos apagados na central.", repository.clearCodes().getOrNull())
            assertTrue(stub.storedCodes().isEmpty())
        }
    }

    @Test fun demoPublishesMovingSnapshots() {
        repository.connect(ConnectionType.DEMO, null, "", 0)
        val first = awaitState("a demo snapshot") { it.status == ConnectionStatus.DEMO && it.rpm > 0 }
        assertTrue(first.isConnected())
        awaitState("a later demo reading") { it.speedKmh != first.speedKmh && it.status == ConnectionStatus.DEMO }
    }
}
