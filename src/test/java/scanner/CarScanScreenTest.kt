/*
 * Robolectric tests drive the scan screen composable on a real MibeTorViewModel, whose OBD link,
 * settings store and auto-connector are built for each test instance from the application context,
 * with an Elm327Stub server answering on a local socket. Most tests build the screen through
 * connectedScreen or screen, tap labelled nodes, then poll the view model with awaitScreen until
 * the awaited state shows, because the link updates it from other threads. Bluetooth cases grant
 * permissions and send the system broadcasts themselves through Robolectric shadows, idling the
 * main looper so the receivers run. tearDown cancels the connector's and the repository's scopes,
 * closes the server and writes defaults back to the settings, trip and price stores.
 */
package scanner

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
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
import app.car.AdapterTestStep
import app.car.DrivePhase
import app.car.Failed
import app.car.Failure
import app.car.ObdDeviceItem
import app.car.Paired
import app.car.Pairing
import app.car.SearchDone
import app.vehicle.SpeedCalibrationReport
import app.vehicle.SpeedCalibrationState
import app.store.PerfStore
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
import kotlinx.coroutines.flow.first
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scan screen on its real view model over the stand-in adapter. */
@RunWith(RobolectricTestRunner::class)
class CarScanScreenTest {
    /**
     * ScanHost gives both the rule chain below and the compose rule the tests reach as
     * host.compose.
     */
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val settings = DataStoreSettings(store)
    /**
     * The same repository goes to the connector and to every view model, so tests read its
     * tripTracker, bluetoothConnector and sensorReader directly.
     */
    private val repository = obdLink(context, store, settings)
    private val connector = ObdAutoConnector(context, repository, settings)
    /**
     * Started when the test instance is built; connectedScreen saves the port it reports as the
     * Wi-Fi target.
     */
    private val stub = Elm327Stub(0).start()

    @After fun tearDown() {
        (ObdAutoConnector::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(connector) as CoroutineScope).cancel()
        repository.disconnect()
        repository.scope.cancel()
        stub.close()
        // The settings and the trip log outlive the test.
        runBlocking {
            // Writes DEFAULT whole, dropping every field the tests changed, such as the Wi-Fi host
            // and port.
            store.update { app.car.DrivingSettings.DEFAULT }
            TripRepository(context).saveLayout(app.vehicle.TripLog(emptyList(), app.vehicle.DriveTripMeter(), null))
            PriceStore(context).saveSize(null, null)
        }
        stopKoin()
    }

    /**
     * Polls instead of suspending: each pass checks test against the current uiState, sleeps 50 ms
     * and lets compose settle, and after 20 s the assertion fails naming what and the last
     * snapshot. It returns uiState as read after the check passed.
     */
    private fun awaitScreen(what: String, viewModel: MibeTorViewModel, test: (MibeTorUiState) -> Boolean): MibeTorUiState {
        // The adapter feeds the view model from another thread; the main looper runs its updates at each idle.
        val until = System.currentTimeMillis() + 20_000L
        while (!test(viewModel.uiState.value)) {
            assertTrue("$what never came; last ${viewModel.uiState.value.snapshot}", System.currentTimeMillis() < until)
            Thread.sleep(50)
            // Waiting for idle also runs the recompositions that the new state triggers, so taps
            // after the wait see the updated screen.
            host.compose.waitForIdle()
        }
        return viewModel.uiState.value
    }

    /** The screen on its view model, connected over Wi-Fi to the stand-in, once live values come (fuel at R$ 6,00 the litre). */
    private fun connectedScreen(): MibeTorViewModel {
        // Saves the server's loopback address and port with auto-connect off, so the connection
        // begins at requestScan below; 6 is the litre price the trip test multiplies by.
        runBlocking { store.update { it.copy(obdWifiHost = "127.0.0.1", obdWifiPort = stub.port, obdAutoConnect = false, fuelPricePerLiter = 6f) } }
        // The settings flow and update lambda both go to the same store, so settings written by
        // the screen are read back through it.
        val viewModel = MibeTorViewModel(repository, { store.settings }, { transform -> store.update(transform) }, connector)
        host.compose.setContent { CarScanScreen(viewModel, {}, {}) }
        // Waits until the saved port reaches the view model before requesting the scan, so the
        // scan goes to the new target.
        awaitScreen("the saved adapter", viewModel) { it.settings.obdWifiPort == stub.port }
        viewModel.requestScan(ConnectionType.WIFI, null)
        // Positive rpm marks the first live reading, not only a CONNECTED status.
        awaitScreen("live values", viewModel) { it.snapshot.status == ConnectionStatus.CONNECTED && it.snapshot.rpm > 0 }
        return viewModel
    }

    /** Appearance: the interface size saved in the settings (1.2) scales the scan panels. */
    @Test fun savedInterfaceSizeScalesTheScanScreen() {
        runBlocking { store.update { it.copy(obdAutoConnect = false) } }
        // Built after the store write above, with auto-connect off so no link starts.
        val viewModel = MibeTorViewModel(repository, { store.settings }, { transform -> store.update(transform) }, connector)
        host.compose.setContent { CarScanScreen(viewModel, {}, {}) }
        awaitScreen("the settings", viewModel) { !it.settings.obdAutoConnect }
        // Reads the density of the first PAINEL node's layout, so a size setting applied through
        // density shows as a multiple of it.
        val tab = { host.compose.onAllNodesWithText("PAINEL").onFirst().fetchSemanticsNode().layoutInfo.density.density }
        val plain = tab()
        runBlocking { store.update { it.copy(uiScale = 1.2f) } }
        awaitScreen("the saved size", viewModel) { it.settings.uiScale == 1.2f }
        // With a plain density d the saved 1.2 must give d × 1.2 within 0.01, so 2.0 becomes 2.4.
        assertEquals(plain * 1.2f, tab(), 0.01f)
    }

    @Test fun liveValuesThenCodesReadAndClearedThroughTheConfirmDialogThenTheCheckUp() {
        val viewModel = connectedScreen()
        // Stops frames so the texts checked match the snapshot read next; it is turned back on
        // afterwards so later waits can recompose.
        host.compose.mainClock.autoAdvance = false
        val live = viewModel.uiState.value.snapshot
        host.compose.onNodeWithText("${live.rpm}").assertExists()
        host.compose.onNodeWithText("${live.coolantTempC} °C").assertExists()
        host.compose.mainClock.autoAdvance = true

        // Codes are read and cleared with the car stopped, engine off.
        stub.setEngineRunning(false)
        // All three conditions must hold, so a zeroed snapshot alone does not pass.
        awaitScreen("the engine off", viewModel) { it.snapshot.rpm == 0 && it.snapshot.speedKmh == 0 && it.snapshot.carAnswering }
        host.compose.onNodeWithText("CÓDIGOS").performClick()
        host.compose.onNodeWithText("Ler agora").performClick()
        awaitScreen("the stored codes", viewModel) { state -> state.dtcs.any { it.code == "P0300" } }
        host.compose.onNodeWithText("P0300").assertExists()
        // Limpar and then Continuar lead to the confirmation; the server still holds both codes
        // until Limpar agora is tapped.
        host.compose.onNodeWithText("Limpar").performClick()
        host.compose.onNodeWithText("Continuar").performClick()
        assertEquals(2, stub.storedCodes().size)
        host.compose.onNodeWithText("Limpar agora").performClick()
        // Waits for the server's list to empty and for selectedState to be non-null before
        // counting the confirmation text.
        awaitScreen("the clearing", viewModel) { stub.storedCodes().isEmpty() && viewModel.selectedState.value != null }
        // Exactly one node, so the message is not shown twice.
        assertEquals(1, host.compose.onAllNodesWithText("Códigos apagados na central.").fetchSemanticsNodes().size)

        // The check-up then finds the permanent code the car still watches, and reads the VIN.
        host.compose.onNodeWithText("CHECK-UP").performClick()
        host.compose.onNodeWithText("Rodar diagnóstico").performClick()
        // statusState holds CheckupSuccessState once the report is ready.
        awaitScreen("the check-up report", viewModel) { viewModel.statusState.value is CheckupSuccessState }
        host.compose.onNodeWithText("Falha apagada que a central ainda vigia").assertExists()
        // The VIN sits below the fold, so it is scrolled to before the check.
        host.compose.onNodeWithText(Elm327Stub.VIN).performScrollTo().assertExists()
    }

    @Test fun tripStartedAndFinishedIsSavedWithKmPerLitreAndCost() {
        val viewModel = connectedScreen()
        // The stand-in's car cruises (its own loop idles for 10 s first), so the waiting trip runs and gathers distance and fuel.
        stub.holdSpeed(100.0)
        host.compose.onNodeWithText("VIAGEM").performClick()
        host.compose.onNodeWithText("INICIAR VIAGEM").performClick()
        // The trip tracker lives on the repository, so its state is read here rather than through
        // uiState.
        val trips = repository.tripTracker
        // At least 0.1 km makes distance and fuel non-zero for the km/l and cost checks; at 100
        // km/h that takes 3.6 s after the idle period.
        awaitScreen("a running trip", viewModel) { trips.tripState.phase == DrivePhase.RUNNING && trips.tripState.distanceKm >= 0.1 }
        host.compose.onNodeWithText("VIAGEM EM ANDAMENTO").assertExists()
        // The start time picks out this trip among trips saved by other tests.
        val startedAt = trips.tripState.runningSinceMillis
        host.compose.onNodeWithText("ENCERRAR VIAGEM").performClick()
        // Trips saved before (by other tests) come after the new one.
        awaitScreen("the saved trip", viewModel) { trips.currentTripsFlow.value.firstOrNull()?.startedAtMillis == startedAt }
        // Taken after the wait, so the first entry is the trip with this start time.
        val saved = trips.currentTripsFlow.value.first()
        // Cost must be litres times the 6 saved in connectedScreen, so 0.5 L gives 3.00.
        assertEquals(saved.fuelLiters * 6f, saved.costBrl, 0.0001f)
        assertTrue(saved.avgKmPerLiter > 0f)
        host.compose.onNodeWithText("NOVA VIAGEM").assertExists()
        // Formatted with the pt-BR locale, so 12.3 prints as 12,3 km/l as on screen.
        host.compose.onAllNodesWithText(String.format(ptBr, "%.1f km/l", saved.avgKmPerLiter)).onFirst().assertExists()
        // Substring match, since the cost sits inside a longer label.
        host.compose.onAllNodesWithText("R$ " + String.format(ptBr, "%.2f", saved.costBrl), substring = true).onFirst().assertExists()
    }

    /** Each price field saves through the fuel ledger the tab shows, so the other price stays. */
    @Test fun pricesTypedInTheFuelTabAreSavedAndGiveTheVerdict() {
        val viewModel = connectedScreen()
        host.compose.onNodeWithText("COMBUSTÍVEL").performClick()
        // Prices saved before (by other tests) are cleared from the fields first.
        host.compose.onAllNodes(hasSetTextAction())[0].apply { performTextClearance() }.performTextInput("6,10")
        awaitScreen("the gasoline price", viewModel) { it.fuelLedger.gasolinePrice == 6.1f }
        host.compose.onAllNodes(hasSetTextAction())[1].apply { performTextClearance() }.performTextInput("4,50")
        awaitScreen("the ethanol price", viewModel) { it.fuelLedger.ethanolPrice == 4.5f }
        // Checked again after the ethanol edit, showing that saving one price kept the other.
        assertEquals(6.1f, viewModel.uiState.value.fuelLedger.gasolinePrice)
        // Ethanol at 73 % of gasoline's price: over the 70 % rule, gasoline pays.
        host.compose.onNodeWithText("Gasolina compensa pela regra dos 70%").assertExists()
        // The ledger shows the price before its write ends.
        awaitScreen("the saved prices", viewModel) { runBlocking { PriceStore(context).loadPrice(null) }.ethanolPrice == 4.5f }
        // Read back from PriceStore with the same null key the wait used, so both prices are on
        // disk, not only in the ledger.
        val stored = runBlocking { PriceStore(context).loadPrice(null) }
        assertEquals(6.1f, stored.gasolinePrice)
        assertEquals(4.5f, stored.ethanolPrice)
    }

    /**
     * Brazilian locale, whose decimal comma the screen uses.
     */
    private val ptBr = java.util.Locale("pt", "BR")

    /** The screen on its view model without a link, on [tab]. */
    private fun screen(tab: String, onOpenTutorial: (String) -> Unit = {}): MibeTorViewModel {
        // Auto-connect off, so these tests start with no connection.
        runBlocking { store.update { it.copy(obdAutoConnect = false) } }
        val viewModel = MibeTorViewModel(repository, { store.settings }, { transform -> store.update(transform) }, connector)
        host.compose.setContent { CarScanScreen(viewModel, {}, onOpenTutorial) }
        // The tab row may be off screen, so the label is scrolled to first.
        host.compose.onNodeWithText(tab).performScrollTo().performClick()
        return viewModel
    }

    /**
     * Robolectric's adapter, which tests switch on or off with the deprecated enable and disable.
     */
    private val bluetooth get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** The address and port typed in "Editar Wi-Fi" are saved, and connecting over Wi-Fi goes there. */
    @Test fun wifiAddressEditedIsSavedAndConnectedTo() {
        val viewModel = screen("ADAPTADOR")
        host.compose.onNodeWithText("Editar Wi-Fi").performScrollTo().performClick()
        // The spaces around the address check that it is saved trimmed, as asserted after saving.
        host.compose.onAllNodes(hasSetTextAction())[0].apply { performTextClearance() }.performTextInput(" 127.0.0.1 ")
        host.compose.onAllNodes(hasSetTextAction())[1].apply { performTextClearance() }.performTextInput("${stub.port}")
        host.compose.onNodeWithText("Salvar").performClick()
        awaitScreen("the saved address", viewModel) { it.settings.obdWifiPort == stub.port }
        // Reads the store itself, not the view model's copy.
        val saved = runBlocking { store.settings.first() }
        assertEquals("127.0.0.1", saved.obdWifiHost)
        // Reaching CONNECTED with rpm shows the connection went to the address and port just
        // saved.
        host.compose.onNodeWithText("Wi-Fi").performScrollTo().performClick()
        awaitScreen("the stand-in's live values", viewModel) { it.snapshot.status == ConnectionStatus.CONNECTED && it.snapshot.rpm > 0 }
    }

    /** "Buscar Bluetooth" finds the nearby adapter; with Bluetooth off the scan fails and says why. */
    @Test fun bluetoothSearchFindsTheNearbyAdapterOrSaysBluetoothIsOff() {
        // All three grants the search asks for, so it searches instead of requesting them.
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        @Suppress("DEPRECATION") bluetooth.enable()
        val viewModel = screen("ADAPTADOR")
        host.compose.onNodeWithText("Buscar Bluetooth").performScrollTo().performClick()
        // The device the simulated discovery reports, named OBDII in the found broadcast.
        val device = bluetooth.getRemoteDevice("00:1D:A5:68:98:8B")
        var sent = false
        val until = System.currentTimeMillis() + 20_000L
        // Written out instead of awaitScreen because each pass also idles the main looper, where
        // the broadcast receivers run.
        while (viewModel.uiState.value.scanStatus !is SearchDone) {
            assertTrue("the scan never ended: ${viewModel.uiState.value.scanStatus}", System.currentTimeMillis() < until)
            // Broadcasts go out only once discovery has begun, so the search's receiver is
            // listening, and only once, so the count stays at one.
            if (!sent && bluetooth.isDiscovering) {
                context.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
                context.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, "OBDII"))
                context.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
                sent = true
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            host.compose.waitForIdle()
        }
        // SearchDone carries how many new adapters were found.
        assertEquals(SearchDone(1), viewModel.uiState.value.scanStatus)
        host.compose.onNodeWithText("Adaptadores novos por perto: 1").assertExists()
        host.compose.onNodeWithText("OBDII").assertExists()

        // With Bluetooth off the same button must fail with BLUETOOTH_OFF instead of searching.
        @Suppress("DEPRECATION") bluetooth.disable()
        host.compose.onNodeWithText("Buscar Bluetooth").performScrollTo().performClick()
        awaitScreen("the failed scan", viewModel) { it.scanStatus is Failed }
        assertEquals(Failed("", Failure.BLUETOOTH_OFF), viewModel.uiState.value.scanStatus)
        host.compose.onNodeWithText("Bluetooth desligado: ligue o Bluetooth da central").assertExists()
    }

    /**
     * Without the scan grants, "Buscar Bluetooth" asks for them (ActionLambda kind 1) instead of failing; refused,
     * the search runs (ActionCallbackAdapter) and says what is missing.
     */
    @Test fun bluetoothSearchWithoutGrantsAsksForThemThenSaysWhatIsMissing() {
        // No permissions are granted here, so the tap takes the request path.
        val viewModel = screen("ADAPTADOR")
        host.compose.onNodeWithText("Buscar Bluetooth").performScrollTo().performClick()
        host.compose.waitForIdle()
        // ScanHost's compose rule is an activity rule, so its activity is where the permission
        // request landed.
        val activity = (host.compose as AndroidComposeTestRule<*, *>).activity as android.app.Activity
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION),
            request.requestedPermissions.toList(),
        )
        // Before any answer the scan has not failed; it waits on the request.
        assertTrue(viewModel.uiState.value.scanStatus !is Failed)
        // Answers with the request's own code, denying all three permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        awaitScreen("the refused search", viewModel) { it.scanStatus is Failed }
        assertEquals(Failed("", Failure.NO_PERMISSION), viewModel.uiState.value.scanStatus)
        host.compose.onNodeWithText("Sem permissão de Bluetooth para buscar").assertExists()
    }

    /** A found classic adapter, tapped, is paired (it bonds on the first PIN), then saved as the adapter. */
    @Test fun foundClassicAdapterTappedIsPairedAndSaved() {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        @Suppress("DEPRECATION") bluetooth.enable()
        val address = "00:1D:A5:68:98:8C"
        val device = bluetooth.getRemoteDevice(address)
        // Makes the bond request report success; the bond state itself changes in the loop below.
        shadowOf(device).setCreatedBond(true)
        val viewModel = screen("ADAPTADOR")
        // Puts the device straight into the found list, skipping discovery.
        repository.bluetoothConnector.entries.value = listOf(ObdDeviceItem("OBDII", address, false, false))
        host.compose.onNodeWithText("OBDII").performScrollTo().performClick()
        val until = System.currentTimeMillis() + 20_000L
        // The saved address is the end signal: pairing first, then saving.
        while (viewModel.uiState.value.settings.obdBtAddress != address) {
            assertTrue("never paired: ${viewModel.uiState.value.scanStatus}", System.currentTimeMillis() < until)
            // the adapter takes the first PIN (sent until the pairer, registered after the status shows, hears it)
            if (repository.bluetoothConnector.statusFlow.value is Pairing) {
                shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
                context.sendBroadcast(
                    Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING),
                )
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            host.compose.waitForIdle()
        }
        // Paired carries the device name shown in the status line.
        assertEquals(Paired("OBDII"), viewModel.uiState.value.scanStatus)
        host.compose.onNodeWithText("Pareado: OBDII").assertExists()
        val saved = runBlocking { store.settings.first() }
        // Saved as a classic connection under the listed name.
        assertEquals(ConnectionType.CLASSIC, saved.obdConnectionKind)
        assertEquals("OBDII", saved.obdBtName)
    }

    /** "CHECAR ADAPTADOR" with Bluetooth off fails its Bluetooth step; in the demo it lists the simulated steps. */
    @Config(qualifiers = "w1024dp-h600dp") // a head unit's screen, wide enough for the adapter tab's row of links
    @Test fun adapterCheckFailsTheBluetoothStepWhenOffAndSimulatesInTheDemo() {
        @Suppress("DEPRECATION") bluetooth.disable()
        val viewModel = screen("ADAPTADOR")
        host.compose.onNodeWithText("CHECAR ADAPTADOR").performScrollTo().performClick()
        // The check lists five steps; the wait ends when all five are present.
        awaitScreen("the checked adapter", viewModel) { it.entries.size == 5 }
        // The first step is the device's own Bluetooth, failed with the off message.
        assertEquals(AdapterTestStep("Bluetooth do aparelho", false, "Desligado: ligue o Bluetooth da central"), viewModel.uiState.value.entries[0])
        host.compose.onNodeWithText("Bluetooth do aparelho: falhou · Desligado: ligue o Bluetooth da central").assertExists()

        host.compose.onNodeWithText("Simular").performScrollTo().performClick()
        // Simular switches the link into demo mode, after which the same check must pass every one
        // of the five steps.
        awaitScreen("the demo", viewModel) { it.snapshot.source == app.car.ConnectionMode.DEMO }
        host.compose.onNodeWithText("CHECAR ADAPTADOR").performScrollTo().performClick()
        awaitScreen("the simulated steps", viewModel) { it.entries.all { step -> step.passed == true } }
        assertEquals(5, viewModel.uiState.value.entries.size)
        host.compose.onNodeWithText("Adaptador no Bluetooth: ok · Demonstração: sem adaptador real").assertExists()
    }

    /** The suggested speedometer correction, applied, is saved as the OBD speed's calibration. */
    @Test fun suggestedCalibrationAppliedIsSaved() {
        // Seeds the calibration flow directly with a report suggesting -4, which the screen shows
        // in the button text.
        repository.sensorReader.speedCalibration.stateFlow.value = SpeedCalibrationState(SpeedCalibrationReport(300, 5.2, 4.2f, 4.2f, -4, true))
        val viewModel = screen("ADAPTADOR")
        // The button is below the fold on the adapter tab, so it is scrolled to first.
        host.compose.onNodeWithText("Aplicar calibração (-4%)").performScrollTo().performClick()
        awaitScreen("the applied calibration", viewModel) { it.settings.obdCalibrationPct == -4 }
        // Checked in the store, not only in the view model's settings.
        assertEquals(-4, runBlocking { store.settings.first() }.obdCalibrationPct)
        host.compose.onNodeWithText("Calibração aplicada (-4%)").performScrollTo().assertExists()
    }

    /** "APAGAR TEMPOS" empties the car's performance history, kept and shown. */
    @Test fun clearingTimesEmptiesTheHistory() {
        // Key for both the samples and the stored record read at the end.
        val key = "vin:9BWAB45U0LT123456"
        val times = repository.sensorReader.timeStore
        // stopped 1.5 s, then a pull reaching 100 km/h 9.75 s later
        runBlocking { for (t in 0L..11_300L step 100L) times.addSample(key, if (t <= 1_500L) 0f else (t - 1_500L) * 100f / 9_750f, t, 0) }
        val viewModel = screen("TEMPOS")
        host.compose.onNodeWithText("CRONÔMETRO").assertExists()
        host.compose.onNodeWithText("APAGAR TEMPOS").performScrollTo().performClick()
        // Waits for the empty best runs and for a status message before checking the text.
        awaitScreen("the emptied history", viewModel) { it.perfState.history.bestRuns.isEmpty() && viewModel.statusState.value != null }
        host.compose.onNodeWithText("Tempos apagados").assertExists()
        // Reads the stored record under the same key, so clearing reached storage, not only the
        // view.
        assertTrue(runBlocking { PerfStore(context).getPerfRecord(key) }.bestRuns.isEmpty())
    }

    /** The adapter tab's store and Bluetooth links start their screens; its help opens the adapter video. */
    @Test fun adapterTabLinksOpenTheStoreBluetoothSettingsAndHelp() {
        val slugs = ArrayList<String>()
        // The tutorial callback records each slug it receives.
        screen("ADAPTADOR") { slugs += it }
        val started = shadowOf(context as Application)
        host.compose.onNodeWithText("Abrir no Mercado Livre").performScrollTo().performClick()
        // nextStartedActivity takes the oldest started intent off the queue, so checks follow tap
        // order.
        val store = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://store.example/adapter"), store.data)
        host.compose.onNodeWithText("Abrir Bluetooth da central").performScrollTo().performClick()
        // The Bluetooth link starts the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started.nextStartedActivity.action)
        host.compose.onNodeWithText("Ajuda").performClick()
        // Help reports exactly one slug through the callback.
        assertEquals(listOf("adaptador-obd"), slugs)
    }
}
