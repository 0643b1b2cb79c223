package scanner

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ble.ObdAutoConnector
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.DrivePhase
import app.mibetor.ui.CheckupSuccessState
import app.mibetor.ui.MibeTorUiState
import app.mibetor.ui.ScanHost
import app.obd.ConnectionViewModel
import app.obd.DataStoreSettings
import app.store.PriceStore
import app.store.SettingsRepository
import app.store.TripRepository
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import elm327.Elm327Stub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import app.obd.obdLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The scan screen on its real view model over the stand-in adapter (J31/J40/J42/J43/J44). */
@RunWith(RobolectricTestRunner::class)
class CarScanScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val settings = DataStoreSettings(store)
    private val repository = obdLink(context, store, settings)
    private val connector = ObdAutoConnector(context, repository, settings)
    private val stub = Elm327Stub(0).start()

    @After fun tearDown() {
        (ObdAutoConnector::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(connector) as CoroutineScope).cancel()
        repository.disconnect()
        repository.scope.cancel()
        stub.close()
        // The settings and the trip log outlive the test.
        runBlocking {
            store.update { app.car.DrivingSettings.DEFAULT }
            TripRepository(context).saveLayout(app.vehicle.TripLog(emptyList(), app.vehicle.DriveTripMeter(), null))
            PriceStore(context).saveSize(null, null)
        }
        stopKoin()
    }

    private fun awaitScreen(what: String, viewModel: MibeTorViewModel, test: (MibeTorUiState) -> Boolean): MibeTorUiState {
        // The adapter feeds the view model from another thread; the main looper runs its updates at each idle.
        val until = System.currentTimeMillis() + 20_000L
        while (!test(viewModel.uiState.value)) {
            assertTrue("$what never came; last ${viewModel.uiState.value.snapshot}", System.currentTimeMillis() < until)
            Thread.sleep(50)
            host.compose.waitForIdle()
        }
        return viewModel.uiState.value
    }

    /** The screen on its view model, connected over Wi-Fi to the stand-in, once live values come (fuel at R$ 6,00 the litre). */
    private fun connectedScreen(): MibeTorViewModel {
        runBlocking { store.update { it.copy(obdWifiHost = "127.0.0.1", obdWifiPort = stub.port, obdAutoConnect = false, fuelPricePerLiter = 6f) } }
        val viewModel = MibeTorViewModel(repository, { store.settings }, { transform -> store.update(transform) }, connector)
        host.compose.setContent { CarScanScreen(viewModel, {}, {}) }
        awaitScreen("the saved adapter", viewModel) { it.settings.obdWifiPort == stub.port }
        viewModel.requestScan(ConnectionType.WIFI, null)
        awaitScreen("live values", viewModel) { it.snapshot.status == ConnectionStatus.CONNECTED && it.snapshot.rpm > 0 }
        return viewModel
    }

    @Test fun liveValuesThenCodesReadAndClearedThroughTheConfirmDialogThenTheCheckUp() {
        val viewModel = connectedScreen()
        host.compose.mainClock.autoAdvance = false
        val live = viewModel.uiState.value.snapshot
        host.compose.onNodeWithText("${live.rpm}").assertExists()
        host.compose.onNodeWithText("${live.coolantTempC} °C").assertExists()
        host.compose.mainClock.autoAdvance = true

        // Codes are read and cleared with the car stopped, engine off.
        stub.setEngineRunning(false)
        awaitScreen("the engine off", viewModel) { it.snapshot.rpm == 0 && it.snapshot.speedKmh == 0 && it.snapshot.carAnswering }
        host.compose.onNodeWithText("CÓDIGOS").performClick()
        host.compose.onNodeWithText("Ler agora").performClick()
        awaitScreen("the stored codes", viewModel) { state -> state.dtcs.any { it.code == "P0300" } }
        host.compose.onNodeWithText("P0300").assertExists()
        host.compose.onNodeWithText("Limpar").performClick()
        host.compose.onNodeWithText("Continuar").performClick()
        assertEquals(2, stub.storedCodes().size)
        host.compose.onNodeWithText("Apagar agora").performClick()
        awaitScreen("the clearing", viewModel) { stub.storedCodes().isEmpty() && viewModel.selectedState.value != null }
        assertEquals(1, host.compose.onAllNodesWithText("Códigos apagados na central.").fetchSemanticsNodes().size)

        // The check-up (J44) then finds the permanent code the car still watches, and reads the VIN.
        host.compose.onNodeWithText("CHECK-UP").performClick()
        host.compose.onNodeWithText("Rodar diagnóstico").performClick()
        awaitScreen("the check-up report", viewModel) { viewModel.statusState.value is CheckupSuccessState }
        host.compose.onNodeWithText("Falha apagada que a central ainda vigia").assertExists()
        host.compose.onNodeWithText(Elm327Stub.VIN).performScrollTo().assertExists()
    }

    @Test fun tripStartedAndFinishedIsSavedWithKmPerLitreAndCost() {
        val viewModel = connectedScreen()
        host.compose.onNodeWithText("VIAGEM").performClick()
        host.compose.onNodeWithText("INICIAR VIAGEM").performClick()
        // The stand-in's car moves, so the waiting trip runs and gathers distance and fuel.
        val trips = repository.tripTracker
        awaitScreen("a running trip", viewModel) { trips.tripState.phase == DrivePhase.RUNNING && trips.tripState.distanceKm >= 0.1 }
        host.compose.onNodeWithText("VIAGEM EM ANDAMENTO").assertExists()
        val startedAt = trips.tripState.runningSinceMillis
        host.compose.onNodeWithText("ENCERRAR VIAGEM").performClick()
        // Trips saved before (by other tests) come after the new one.
        awaitScreen("the saved trip", viewModel) { trips.currentTripsFlow.value.firstOrNull()?.startedAtMillis == startedAt }
        val saved = trips.currentTripsFlow.value.first()
        assertEquals(saved.fuelLiters * 6f, saved.costBrl, 0.0001f)
        assertTrue(saved.avgKmPerLiter > 0f)
        host.compose.onNodeWithText("NOVA VIAGEM").assertExists()
        host.compose.onAllNodesWithText(String.format(ptBr, "%.1f km/l", saved.avgKmPerLiter)).onFirst().assertExists()
        host.compose.onAllNodesWithText("R$ " + String.format(ptBr, "%.2f", saved.costBrl), substring = true).onFirst().assertExists()
    }

    /** J49/J48: each price field saves through the fuel ledger the tab shows, so the other price stays. */
    @Test fun pricesTypedInTheFuelTabAreSavedAndGiveTheVerdict() {
        val viewModel = connectedScreen()
        host.compose.onNodeWithText("COMBUSTÍVEL").performClick()
        // Prices saved before (by other tests) are cleared from the fields first.
        host.compose.onAllNodes(hasSetTextAction())[0].apply { performTextClearance() }.performTextInput("6,10")
        awaitScreen("the gasoline price", viewModel) { it.fuelLedger.gasolinePrice == 6.1f }
        host.compose.onAllNodes(hasSetTextAction())[1].apply { performTextClearance() }.performTextInput("4,50")
        awaitScreen("the ethanol price", viewModel) { it.fuelLedger.ethanolPrice == 4.5f }
        assertEquals(6.1f, viewModel.uiState.value.fuelLedger.gasolinePrice)
        // Ethanol at 73 % of gasoline's price: over the 70 % rule, gasoline pays.
        host.compose.onNodeWithText("Gasolina compensa pela regra dos 70%").assertExists()
        // The ledger shows the price before its write ends.
        awaitScreen("the saved prices", viewModel) { runBlocking { PriceStore(context).loadPrice(null) }.ethanolPrice == 4.5f }
        val stored = runBlocking { PriceStore(context).loadPrice(null) }
        assertEquals(6.1f, stored.gasolinePrice)
        assertEquals(4.5f, stored.ethanolPrice)
    }

    private val ptBr = java.util.Locale("pt", "BR")
}
