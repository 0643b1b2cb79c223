/*
 * Runs the car connection and its live telemetry, and serves the screens that read it. connect()
 * and startDemo() run under a shared lock and cancel the previous session first. A live session
 * opens a Bluetooth Classic, BLE or Wi-Fi stream, wraps it in a ByteReader and sets up the adapter
 * with AT commands. It then waits for the car to answer and polls OBD PIDs in a loop until
 * cancelled. Each tick's sample feeds the learning stores, eco, fuel and trip trackers, and one
 * TelemetrySnapshot goes into uiState. Fault-code reading, clearing and the check-up reuse the
 * open link through elmAdapter.
 */
package app.obd

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import app.adapter.linkLabel
import app.ble.AdapterDiagnostics
import app.ble.BleConnection
import app.ble.BluetoothConnector
import app.car.CarCheckup
import app.car.CheckupCounters
import app.car.Coasting
import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.ConnectionType
import app.car.DrivePhase
import app.car.DrivingSettings
import app.car.DtcStatus
import app.car.EngagedState
import app.car.FaultCode
import app.car.FreezeFrame
import app.car.Garage
import app.car.MonitorStatus
import app.car.TelemetrySnapshot
import app.car.TripSummary
import app.car.VinInfo
import app.media.control.MibeTorRepository
import app.media.control.SettingsRepository
import app.prefs.AppPreferences
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.CarSettingsSource
import app.store.PerfStore
import app.store.PriceStore
import app.store.ProtocolStore
import app.store.SpeedStore
import app.store.TripRepository
import app.store.SettingsRepository as SettingsRepositoryStore
import app.telemetry.buildSnapshot
import app.telemetry.readSample
import app.vehicle.ClearReply
import app.vehicle.DriveTripMeter
import app.vehicle.EcoPoint
import app.vehicle.EcoSample
import app.vehicle.FuelInputs
import app.vehicle.FuelLedger
import app.vehicle.FuelType
import app.vehicle.InstantConsumption
import app.vehicle.RangeCalculator
import app.vehicle.ShiftReading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.Socket
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Holds one connection at a time: the transport handles, the active ByteReader and the job that
 * owns the session. Also exposes the state flows and monitors the screens collect, plus extra
 * property names that other classes call.
 */
class ConnectionViewModel internal constructor(
    val context: Context,
    val settingsRepository: SettingsRepository,
    private val settingsStore: SettingsRepositoryStore,
    protocolStore: ProtocolStore,
    batteryStore: BatteryStore,
    coolantStore: CoolantStore2,
    speedStore: SpeedStore,
    priceStore: PriceStore,
    private val preferences: AppPreferences,
    perfStore: PerfStore,
    tripRepository: TripRepository,
    gearStore: CarSettingsSource,
) : MibeTorRepository, repository.CarScanRepository {
    /**
     * Highest boost gauge reading seen in this session; publishState raises it with maxOf and
     * disconnect() sets it back to null.
     */
    @Volatile
    private var boostPeakKpa: Int? = null

    @Volatile
    internal var scanJob: Job? = null

    /**
     * The coroutine for the current live or demo session; disconnect() cancels it, which ends the
     * live loop and runs initializeElm's finally block.
     */
    @Volatile
    internal var connectJob: Job? = null

    /**
     * The classic Bluetooth socket while it connects; disconnect() closes it so a blocking
     * connect() returns.
     */
    @Volatile
    private var pendingBluetoothSocket: BluetoothSocket? = null

    /**
     * The Wi-Fi socket of the current session; disconnect() closes it and clears it.
     */
    @Volatile
    @JvmField
    var wifiSocket: Socket? = null

    /**
     * The BLE connection of the current session, set just before its streams are opened;
     * disconnect() closes it.
     */
    @Volatile
    var adapterConnection: BleConnection? = null

    /**
     * The ByteReader of the session once initializeElm has started; null when disconnected or
     * after a failure. readCodes, clearCodes and runCheckup refuse to run while it is null.
     */
    @Volatile
    private var elmAdapter: ByteReader? = null

    /**
     * Default per-command timeout handed to each ByteReader; the engine probes in
     * checkEngineRunning wait three times as long (30 s).
     */
    private val timeoutMs = 10_000L
    /**
     * Pause between engine probes in waitForCar while the car does not answer.
     */
    private val pollIntervalMs = 5_000L

    /**
     * Remembers the protocol per adapter key and returns the saved one so initializeElm can try it
     * before automatic detection.
     */
    private val faultMonitor = ObdProtocolHandler(protocolStore)
    /**
     * Every background job here runs in this scope on the IO dispatcher; the SupervisorJob keeps
     * one failing child from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shares this scope, so its own background work outlives single sessions and ends only with
     * the scope.
     */
    internal val telemetryHub = TelemetryHub(batteryStore, coolantStore, speedStore, priceStore, preferences, perfStore, scope)
    internal val fuelTracker = TankRecorder(gearStore, scope)

    /** Learns the car's gear ratios (gear_profiles) and tells the engaged gear. */
    private val gearLearner = GearLearner(app.store.GearStore2(context))

    /**
     * The latest snapshot of the connection and the readings; publishState replaces it each tick
     * but keeps hasConfirmedCode and detailedScan from the current value.
     */
    val uiState = MutableStateFlow(TelemetrySnapshot())
    val codesState = MutableStateFlow<List<FaultCode>>(emptyList())
    /**
     * Trip meter fed by recordSample on each tick; its fuelEconomy() is the fallback for
     * checkCoolant and the trip economy used for range.
     */
    val tripState = MutableStateFlow(DriveTripMeter(DrivePhase.RUNNING, 0L))
    /**
     * Priced summary of tripState, rebuilt in recordSample from the same meter value.
     */
    val performanceState = MutableStateFlow<TripSummary>(
        DriveTripMeter(DrivePhase.RUNNING, 0L).toSnapshot(0f, System.currentTimeMillis()),
    )

    /**
     * Persistent trip log, with eco callbacks wired to the eco tracker; its restore() is launched
     * once while this object is built, so early callers may see it still empty.
     */
    val tripTracker = TripStore(
        tripRepository,
        scope,
        telemetryHub.ecoTracker::tripEco,
        telemetryHub.ecoTracker::restoreTrip,
    ).also { tracker ->
        scope.launch { tracker.restore() }
    }

    val bluetoothConnector = BluetoothConnector(context, scope)
    internal val adapterDiagnostics = AdapterDiagnostics(context, bluetoothConnector)

    /**
     * Discovered adapters for the device picker.
     */
    val deviceList = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Rolling history of the last 60 published snapshots, emptied by disconnect().
     */
    val freezeFrameState = MutableStateFlow(emptyList<TelemetrySnapshot>())

    /** The adapter self-test's steps as the scan panel lists them. */
    val liveSensors = MutableStateFlow<List<app.car.AdapterTestStep>>(emptyList())

    /** One monitor as the scan screen reads it: its state. */
    class Monitor<T>(val state: kotlinx.coroutines.flow.StateFlow<T>)

    /** The scan screen's monitors: battery, eco driving, fuel, overheat, performance and speed calibration. */
    class Monitors(
        val battery: Monitor<app.vehicle.BatteryState>,
        val eco: Monitor<app.vehicle.EcoScore>,
        val fuel: Monitor<FuelLedger>,
        val overheat: Monitor<app.vehicle.OverheatWatch>,
        val performance: Monitor<app.vehicle.PerfState>,
        val speedCalibration: Monitor<app.vehicle.SpeedCalibrationState>,
    )

    /**
     * Built lazily on first access, so the telemetry flows are read only when a screen asks for
     * them.
     */
    val monitors: Monitors by lazy {
        Monitors(
            Monitor(telemetryHub.vehicleData.batteryHistory.battery),
            Monitor(telemetryHub.vehicleData.drivingCoach.state),
            Monitor(telemetryHub.fuelAccount.ledger),
            Monitor(telemetryHub.vehicleData.coolantProfile.state),
            Monitor(telemetryHub.vehicleData.performanceHistory.state),
            Monitor(telemetryHub.vehicleData.speedCalibration.stateFlow),
        )
    }

    /**
     * Guards connect, disconnect, startDemo and the failure path of openLink, so a teardown and a
     * new session cannot interleave.
     */
    private val lock = Any()

    /**
     * PID support and CAN flag as the batcher last learned them; reset on each new link and
     * updated every tick.
     */
    @Volatile
    internal var adapterProfile = AdapterProfile(null, null)

    /**
     * Writes a settings change for the adapter only when the update alters the current settings,
     * so repeated successful connections do not rewrite storage. Cancellation is rethrown; any
     * other error is logged and ignored, since a failed write must not end the session.
     */
    internal suspend fun rememberAdapter(update: (DrivingSettings) -> DrivingSettings) {
        try {
            val current = settingsRepository.settings.first()
            if (update(current) == current) return
            settingsRepository.update(update)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MibeTorRepository", "Could not remember the OBD adapter", e)
        }
    }

    /**
     * True when the ECU answers PID 0100 with 4100, or else 010C with 410C; spaces are stripped
     * first because replies may contain them. Each probe waits up to 30 s.
     */
    private suspend fun checkEngineRunning(link: ByteReader): Boolean {
        val hostError = link.send("0100", timeoutMs * 3)
        if (hostError.replace(" ", "").contains("4100")) return true
        return link.send("010C", timeoutMs * 3).replace(" ", "").contains("410C")
    }

    /**
     * Sends mode 04 to erase the stored codes. It refuses while the engine turns (rpm 5 or more),
     * without a link, or before the car has answered. In demo mode it only empties the shown list.
     */
    override suspend fun clearCodes(): Result<String> {
        if (uiState.value.rpm >= 5) {
            return Result.failure(IllegalStateException("Só dá para apagar com o carro parado."))
        }
        if (uiState.value.source == ConnectionMode.DEMO) {
            codesState.value = emptyList()
            uiState.update { it.copy(hasConfirmedCode = false) }
            return Result.success("Códigos da demonstração apagados.")
        }
        val link = elmAdapter
            ?: return Result.failure(IllegalStateException("Conecte o adaptador ao carro para apagar os códigos."))
        // carAnswering turns true only after waitForCar saw the car reply, so this keeps mode 04
        // from going to a silent ECU.
        if (!uiState.value.carAnswering) {
            return Result.failure(
                IllegalStateException("O carro ainda não respondeu. Ligue a chave e espere os números aparecerem."),
            )
        }
        // Any send failure leaves the codes in place and is reported as such; cancellation still
        // propagates.
        val reply = try {
            withContext(Dispatchers.IO) { link.send("04") }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MibeTorRepository", "Clearing the codes failed", e)
            return Result.failure(IllegalStateException("A central não respondeu. Os códigos continuam lá.", e))
        }
        // Normalises the reply line by line: uppercase, whitespace and the prompt removed, NOISE
        // cut out, empty lines dropped. For example "44\r\r>" becomes ["44"] and counts as a
        // success, while "7F 04 22" becomes "7F0422" and is a refusal.
        val lines = reply.uppercase(Locale.ROOT).split('\r', '\n').map { line ->
            ClearReply.NOISE.replace(line.filterNot { it.isWhitespace() || it == '>' }, "")
        }.filter { it.isNotEmpty() }
        // A negative answer to mode 04 wins over any positive line.
        if (lines.none { it.contains("7F04") } &&
            lines.any { it.startsWith("44") || ClearReply.ACK.containsMatchIn(it) }
        ) {
            // Only a confirmed clear empties the list and drops the confirmed-code flag; the demo
            // branch does the same without asking the car.
            codesState.value = emptyList()
            uiState.update { it.copy(hasConfirmedCode = false) }
            return Result.success("Códigos apagados na central.")
        }
        return Result.failure(
            IllegalStateException("A central recusou apagar. Desligue o motor, deixe só a chave ligada e tente de novo."),
        )
    }

    /**
     * Cancels any running session, shows CONNECTING with the transport label and starts the
     * attempt in a new job. DEMO goes to startDemo(), which takes the same lock again; JVM
     * monitors are reentrant, so this does not block.
     */
    override fun connect(kind: ConnectionType, address: String?, wifiHost: String, port: Int) {
        synchronized(lock) {
            if (kind != ConnectionType.DEMO) {
                disconnect()
                uiState.value = TelemetrySnapshot(status = ConnectionStatus.CONNECTING, statusDetail = kind.label)
                connectJob = scope.launch {
                    // ConnectAttemptCoroutine: the address given, else the
                    // first paired OBD2 adapter; Wi-Fi by host and port.
                    connectAttempt(kind, this@ConnectionViewModel, wifiHost, port, address)
                }
                return
            }
            startDemo()
        }
    }

    /**
     * Opens a BLE session to the given address. A missing permission or an unknown adapter ends
     * the attempt in ERROR without touching the connection fields.
     */
    internal suspend fun connectBle(address: String?, name: String?) {
        if (!checkBluetooth()) {
            uiState.value = TelemetrySnapshot(
                status = ConnectionStatus.ERROR,
                statusDetail = "Autorize o Bluetooth para conectar",
            )
            return
        }
        // A missing Bluetooth service or adapter leaves device null and gives the same "adapter
        // unavailable" error as a bad address.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        // runCatching turns an address that getRemoteDevice rejects, such as a malformed one, into
        // null instead of an exception.
        val device = adapter?.let { runCatching { it.getRemoteDevice(address) }.getOrNull() }
        if (device == null) {
            uiState.value = TelemetrySnapshot(status = ConnectionStatus.ERROR, statusDetail = "Adaptador indisponível")
            return
        }
        val connection = BleConnection(context, device)
        // The key "ble:" plus the address is both the protocol-store key and adapterKey in the
        // live loop, so each adapter keeps its own saved protocol.
        openLink(
            "ble:" + address,
            "O adaptador BLE não respondeu. Ligue a ignição, confira se a luz do adaptador acende e tente de novo",
            onClose = { ActionInvoker(this, connection, 1)() },
            onReady = { BleConnectCoroutine(address.orEmpty(), name) },
            open = {
                adapterConnection = connection
                ActionLambda(this, connection, adapter, 0)() as Pair<InputStream, OutputStream>
            },
        )
    }

    /**
     * The classic Bluetooth counterpart of connectBle, with the same permission and device checks;
     * the RFCOMM connect is done by RfcommConnector inside openLink.
     */
    internal suspend fun connectClassic(address: String?, name: String?) {
        if (!checkBluetooth()) {
            uiState.value = TelemetrySnapshot(
                status = ConnectionStatus.ERROR,
                statusDetail = "Autorize o Bluetooth para conectar",
            )
            return
        }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        val device = adapter?.let { runCatching { it.getRemoteDevice(address) }.getOrNull() }
        if (device == null) {
            uiState.value = TelemetrySnapshot(status = ConnectionStatus.ERROR, statusDetail = "Adaptador indisponível")
            return
        }
        // Holds whichever socket RfcommConnector ends up using, so the onClose action can close
        // that socket.
        val socket = kotlin.jvm.internal.Ref.ObjectRef<BluetoothSocket?>()
        // RfcommConnector tries the socket variants; each is also stored in pendingBluetoothSocket
        // so that disconnect() can abort a blocking connect().
        openLink(
            "bt:" + address,
            "Não deu para conectar ao adaptador Bluetooth. Ligue a ignição e confira se a luz do adaptador acende",
            onClose = { ActionInvoker(this, socket, 0)() },
            onReady = { AutoConnectCoroutine(address, name) },
            open = RfcommConnector(this, device, adapter, coroutineContext, socket),
        )
    }

    /**
     * Starts a connection only from DISCONNECTED or ERROR; the check and the start share the lock,
     * so two callers cannot both start one. Returns whether it started.
     */
    override fun connectIfStopped(kind: ConnectionType, address: String?, wifiHost: String, port: Int): Boolean {
        synchronized(lock) {
            if (uiState.value.status in STOPPED_STATUSES) {
                connect(kind, address, wifiHost, port)
                return true
            }
        }
        return false
    }

    /**
     * The polling loop of a live session; it runs until the job is cancelled or a read throws.
     * Each tick builds the PID list, queries it in batches and derives eco, fuel, gear, range and
     * trip values, then publishes one snapshot. A tick takes the query time plus a 150 ms pause.
     */
    private suspend fun runLiveLoop(
        link: ByteReader,
        sensorReader: ObdSensorReader,
        adapterKey: String,
        chip: AdapterChip?,
        initialProtocol: Char?,
    ) {
        // Start of the previous tick, used for the sample rate.
        var lastTickAt = System.currentTimeMillis()
        val baroPoller = BaroPoller(200)
        val extraPids = ExtraPids()
        var makeProfile: MakeProfile? = null
        var baroFromPid: Int? = null
        var tick = 0L
        // Batches the PID requests over link.send and learns which PIDs the ECU supports and
        // whether it uses CAN.
        val batcher = PidBatcher(link::send)
        val fuelModel = FuelModel()
        var vin: String? = null
        var consumption = InstantConsumption(null, null)
        var baroFromMap: Int? = null
        var protocol = initialProtocol
        // Settings are read again at the start of each tick, so changes to calibration, fuel price
        // or car take effect on the next sample.
        while (coroutineContext.isActive) {
            val settings = settingsRepository.settings.first()
            batcher.refresh(tick)
            // Keeps adapterProfile current for the screens as the batcher learns the ECU.
            adapterProfile = AdapterProfile(batcher.support, batcher.ecuInfo?.usesCan)
            // Lets the fault monitor save the protocol the ECU was found on, keyed by this
            // adapter.
            protocol = faultMonitor.updateProtocol(adapterKey, batcher.ecuInfo, protocol)
            // The base PIDs go every tick; barometric pressure, extras, the fuel PIDs and trims go
            // only on the ticks their schedules mark as due.
            val pids = buildList {
                addAll(BASE_PIDS)
                if (baroPoller.isDue(tick)) add("0133")
                addAll(extraPids.entries.filter { it.schedule.isDue(tick) }.map { it.command })
                val fuelPid = sensorReader.fuelPid
                fuelPid.command.takeIf { fuelPid.schedule.isDue(tick) }?.let { add(it) }
                addAll(
                    buildList {
                        if (fuelModel.mainPid.schedule.isDue(tick)) add(fuelModel.mainPid.command)
                        // The fallback fuel PID is asked only while the main one has not been seen
                        // to work.
                        if (!fuelModel.mainWorks && fuelModel.fallbackPid.schedule.isDue(tick)) {
                            add(fuelModel.fallbackPid.command)
                        }
                        if (fuelModel.trimPid.schedule.isDue(tick)) add(fuelModel.trimPid.command)
                        // The fuel status (0103) that the fuel model reads every other tick for fuel cut.
                        if (tick % 2L == 0L) add("0103")
                    },
                )
            }
            // query answers a single PID from this tick's batched replies.
            val query = batcher.batch(pids)
            val state = uiState.value
            // Reads the whole sample from the batch; the current snapshot is passed in for values
            // that carry over between ticks.
            val sample = readSample(query, link, preferences::current, settings, state)
            // With the engine stopped the manifold pressure equals the barometric pressure.
            if (sample.rpm == 0 && sample.mapKpa in baroRange()) {
                baroFromMap = sample.mapKpa
            }
            // A due barometric PID updates the poller's schedule; a null parse is passed to the
            // poller but does not erase the last good value.
            if (baroPoller.isDue(tick)) {
                val baro = parseBaro(query("0133"))
                baroPoller.update(baro)
                if (baro != null) baroFromPid = baro.toInt()
            }
            // Optional readings such as ethanol content and fuel trims; detailedScan comes from
            // the screen flag carried in uiState.
            val extra = extraPids.read(tick, query, state.detailedScan)
            // The make profile is resolved once per session, on the first tick, and the VIN is
            // read at that time only.
            val profile = makeProfile ?: run {
                val parsedVin = parseVin(link.send("0902"))
                vin = parsedVin
                val selectedCarId = settings.selectedCarId
                // The make comes from the VIN when it is recognised; otherwise from the brand of
                // the car chosen in settings, where "ram" maps to CHRYSLER and unknown brands give
                // null.
                val make = if (parsedVin != null &&
                    (CarMake.fromVin(parsedVin) != null || CarMake.VIN_PREFIXES.any { parsedVin.startsWith(it) })
                ) {
                    CarMake.fromVin(parsedVin)
                } else {
                    val brand = Garage.cars.firstOrNull { it.id == selectedCarId }?.brand
                    when (brand?.lowercase(Locale.ROOT)) {
                        "volkswagen" -> CarMake.VOLKSWAGEN
                        "toyota" -> CarMake.TOYOTA
                        "ram" -> CarMake.CHRYSLER
                        "ford" -> CarMake.FORD
                        "chevrolet" -> CarMake.CHEVROLET
                        else -> null
                    }
                }
                MakeProfile(make).also { makeProfile = it }
            }
            // The fuel level read uses the PID barometric value, else the one taken from manifold
            // pressure at rest.
            val fuelLevel = profile.readFuelLevel(tick, link, baroFromPid ?: baroFromMap)
            // Per-car key for the learning stores: "vin:" plus the VIN when it was read, else
            // "car:" plus the selected car id.
            val carKey = vin?.let { "vin:$it" } ?: ("car:" + settings.selectedCarId)
            val throttleState = sensorReader.read(
                tick, query, carKey, sample.maf, sample.fuelRate, System.nanoTime() / 1_000_000,
            )
            // The engaged gear (reported by the car or learned from rpm/speed) and the shift hint.
            val gear = gearLearner.update(tick, query, carKey, sample.rpm, sample.speed, System.currentTimeMillis())
            // The coach sees the gear, the learned ratios and whether the engine is coasting, and
            // returns the shift hint shown with this tick.
            val shiftHint = telemetryHub.vehicleData.drivingCoach.advance(
                ShiftReading(
                    sample.rpm, sample.speed, sample.load ?: 0, gear, gearLearner.ratios, throttleState is Coasting,
                    telemetryHub.ecoTracker.state.diesel,
                ),
                System.nanoTime() / 1_000_000,
            )
            // The learning stores of the car: battery, coolant (overheat watch), speed calibration, performance.
            telemetryHub.vehicleData.saveReading(
                carKey, sample.batteryVoltage, sample.rpm, sample.speed, sample.coolant, SystemClock.elapsedRealtime(),
                sample.speed.toFloat(), System.nanoTime() / 1_000_000, settings.obdCalibrationPct,
            )
            // Fuel rate is scaled by the calibration percentage: with 5 % and 8.0 L/h the recorded
            // value is 1.05 × 8.0 = 8.4.
            telemetryHub.record(
                carKey,
                sample.throttle,
                sample.maf,
                sample.fuelRate,
                sample.coolant,
                sample.engineSeconds,
                sample.fuelRate?.let { (settings.obdCalibrationPct / 100.0f + 1.0f) * it.toFloat() },
                sample.distanceMeters,
                settings.obdCalibrationPct,
            )
            // The fuel model prefers the measured ethanol percentage over the one set by the user;
            // a manifold pressure of zero is passed as null.
            val inputs = FuelInputs(
                sample.rpm,
                settings.displacementLiters,
                extra.ethanolPercent?.toFloat() ?: settings.fuelSetup.ethanolPercent.toFloat(),
                null,
                null,
                sample.mapKpa.takeIf { it > 0 },
                sample.intakeTemp,
                sample.load,
                extra.shortTrim,
                extra.longTrim,
                false,
            )
            // Estimate of fuel flow in litres per hour for this tick, also used for economy and
            // the fuel ledger.
            val estimate = fuelModel.estimate(tick, query, inputs, settings.fuelSetup.flex)
            val litersPerHour = estimate.litersPerHour
            val speed = sample.speed
            // Eco scoring runs only when both MAF and fuel rate were read; otherwise the previous
            // score is kept.
            val ecoScore = if (sample.maf != null && sample.fuelRate != null) {
                val tracker = telemetryHub.ecoTracker
                val window = sensorReader.tracker.recent
                // Fewer than three items, or a stale window, count as no recent history.
                val recent = if (window.stale || window.items.size < 3) emptyList() else window.items
                val ecoSample = EcoSample(
                    sample.rpm,
                    speed,
                    sample.intakeTemp,
                    throttleState,
                    recent,
                    fuelModel.ethanolMode == true,
                    settings.fuelSetup.flex,
                )
                val ethanolMode = fuelModel.ethanolMode
                val now = System.nanoTime() / 1_000_000
                telemetryHub.vehicleData.drivingCoach.addSample(
                    ecoSample.copy(gearKnown = gear is EngagedState, shiftHint = shiftHint), now,
                )
                // State, session and trip session change under the tracker's lock and are
                // published together, so readers never see them out of step.
                synchronized(tracker.lock) {
                    tracker.state = tracker.state.add(ecoSample, now)
                    val point = EcoPoint(
                        ecoSample.speed,
                        ecoSample.rpm,
                        ethanolMode,
                        ecoSample.throttleState is Coasting && ecoSample.recent.isNotEmpty(),
                        tracker.state.score,
                        now,
                    )
                    tracker.session = tracker.session.copy(flex = ecoSample.flex).add(point)
                    // The trip session only grows while a trip is active.
                    if (tracker.tripActive) {
                        tracker.tripSession = tracker.tripSession?.copy(flex = ecoSample.flex)?.add(point)
                    }
                    tracker.publish()
                    tracker.state.score
                }
            } else {
                state.ecoScore
            }
            // Economy only above 3 km/h, clamped to 2–35 km/L. 60 km/h at 5 L/h gives 12; at 0.01
            // L/h the fuel is treated as cut and gives 35; 10 km/h at 10 L/h gives 1, raised to 2.
            val kmPerLiter = if (speed > 3) {
                (if (litersPerHour > 0.05f) speed / litersPerHour else 35.0f).coerceIn(2.0f, 35.0f)
            } else {
                0.0f
            }
            // Feeds the trip tracker and tripState before tripEconomy is read below, so range uses
            // this tick's sample.
            recordSample(speed, litersPerHour, settings.fuelPricePerLiter)
            val now = System.currentTimeMillis()
            val fuelType = FuelLedger.fuelTypeFor(extra.ethanolPercent, settings.fuelSetup)
            // The ledger gets a fuel type only when the car reports a fuel rate.
            telemetryHub.fuelAccount.record(if (sample.fuelRate != null) fuelType else null, speed, estimate, now)
            // Rate from the gap since the previous tick, which includes its 150 ms pause; 400 ms
            // gives 2.5 samples per second. The gap is at least 1 ms, so it never divides by zero.
            val samplesPerSecond = 1000.0f / (now - lastTickAt).coerceAtLeast(1L)
            val tripEconomy = tripState.value.fuelEconomy()
            consumption = consumption.next(extra.fuelRatePid, speed, now)
            val ledger = telemetryHub.fuelAccount.ledger.value
            var averagePrice: Double? = null
            if (fuelType != null) {
                val tally = if (fuelType == FuelType.GASOLINA) ledger.gasoline else ledger.ethanol
                // The ledger's average price is used only after 50 litres of that fuel are on
                // record.
                if (tally.liters >= 50.0) averagePrice = tally.averagePrice()
            }
            // Range from tank size, smoothed consumption, price and trip economy, also passed to
            // the tank recorder.
            val range = RangeCalculator.estimate(settings.tankLiters, consumption.value, averagePrice, tripEconomy)
            fuelTracker.update(range, consumption.value, now)
            // The query time times 100, shared over the supported base PIDs plus one: 40 ms with 7
            // supported gives 4000 / 8 = 500.
            val queryLoad = sample.queryMs * 100
            // A PID counts as supported unless the batcher knows it is not, so all seven count
            // before support is learned.
            val supported = BASE_PIDS.count { batcher.support?.isSupported(it) != false }
            publishState(
                buildSnapshot(
                    sample,
                    extra,
                    samplesPerSecond,
                    queryLoad / (supported + 1),
                    baroFromPid ?: baroFromMap,
                    throttleState,
                    ecoScore,
                    linkLabel(batcher, chip),
                    // The tank shown is the gauge's smoothed level (FuelGauge), the raw reading until its first sample.
                    consumption.value?.let { Math.round(it) } ?: fuelLevel,
                    profile.label(),
                    estimate,
                    kmPerLiter,
                    checkCoolant(),
                    tripEconomy,
                    range,
                ).copy(gear = gear, shiftHint = shiftHint),
            )
            // The tick counter drives every due-check above.
            tick += 1L
            delay(150L)
            lastTickAt = now
        }
    }

    /**
     * Publishes one snapshot: it raises the session boost peak, keeps the flags the screens and
     * code readers own, and appends the result to the 60-entry history.
     */
    fun publishState(state: TelemetrySnapshot) {
        state.boostGaugeKpa()?.let {
            // The first reading starts the peak at its own value; later ones only raise it.
            boostPeakKpa = maxOf(boostPeakKpa ?: it, it)
        }
        val withPeak = uiState.updateAndGet { current ->
            state.copy(boostPeakKpa = boostPeakKpa)
                // The flags readCodes/clearCodes and the screens set stay until they change them.
                .copy(hasConfirmedCode = current.hasConfirmedCode, detailedScan = current.detailedScan)
        }
        // Keeps only the most recent 60 snapshots, dropping the oldest.
        freezeFrameState.value = (freezeFrameState.value + withPeak).takeLast(60)
    }

    /**
     * Reads the stored fault codes. Demo mode returns three fixed codes. Live mode reads on IO
     * through the open link and turns an IOException into a failure.
     */
    override suspend fun readCodes(): Result<List<FaultCode>> {
        if (uiState.value.source == ConnectionMode.DEMO) {
            val codes = listOf(
                FaultCodes.of("P0300", DtcStatus.CONFIRMADO),
                FaultCodes.of("P0171", DtcStatus.PENDENTE),
                FaultCodes.of("P0420", DtcStatus.PERMANENTE),
            )
            codesState.value = codes
            return Result.success(codes)
        }
        val link = elmAdapter
            ?: return Result.failure(IllegalStateException("Conecte o adaptador para ler os códigos."))
        return try {
            @Suppress("UNCHECKED_CAST")
            val codes = withContext(Dispatchers.IO) { ReadCodesCoroutine(link, this@ConnectionViewModel).execute() as List<FaultCode> }
            codesState.value = codes
            // Only raises hasConfirmedCode; a read without confirmed codes leaves the earlier flag
            // in place, and clearCodes is what lowers it.
            if (codes.any { it.status == DtcStatus.CONFIRMADO }) {
                uiState.update { it.copy(hasConfirmedCode = true) }
            }
            Result.success(codes)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    /**
     * Advances both trip meters with one sample. The persistent one is updated under its lock and
     * saved outside it, at most every 30 s of its clock while it is running.
     */
    fun recordSample(speed: Int, litersPerHour: Float, fuelPrice: Float) {
        val now = System.currentTimeMillis()
        val tracker = tripTracker
        // The tracker's own clock times its meter and saves; tripState uses wall time.
        val trackerNow = tracker.clock()
        val shouldSave = synchronized(tracker.lock) {
            val meter = tracker.meter.sample(litersPerHour, speed, trackerNow)
            tracker.meter = meter
            tracker.fuelPrice = fuelPrice
            tracker.summary.value = meter.toSnapshot(fuelPrice, trackerNow)
            // Decided inside the lock, but save() runs after it is released.
            tracker.meter.phase == DrivePhase.RUNNING && trackerNow - tracker.lastSavedAt >= 30_000L
        }
        if (shouldSave) {
            tracker.save(trackerNow)
        }
        val info = tripState.updateAndGet { it.sample(litersPerHour, speed, now) }
        performanceState.value = info.toSnapshot(fuelPrice, now)
    }

    /**
     * Runs the full check-up. Demo mode returns a fixed report; live mode needs the link and
     * passes the current year to the check-up. An IOException comes back as it is, and any other
     * error except cancellation becomes a readable failure.
     */
    override suspend fun runCheckup(): Result<CarCheckup> {
        val startedAt = System.currentTimeMillis()
        if (uiState.value.source == ConnectionMode.DEMO) {
            return Result.success(
                CarCheckup(
                    false,
                    listOf(
                        MonitorStatus("Falha de ignição", true),
                        MonitorStatus("Sistema de combustível", true),
                        MonitorStatus("Componentes", true),
                        MonitorStatus("Catalisador", false),
                        MonitorStatus("Sistema evaporativo", false),
                        MonitorStatus("Sonda lambda", true),
                        MonitorStatus("Aquecedor da sonda lambda", true),
                    ),
                    CheckupCounters(18, 3, 41),
                    0,
                    0,
                    null,
                    emptyList(),
                    listOf(FaultCodes.of("P0171", DtcStatus.PENDENTE)),
                    listOf(FaultCodes.of("P0420", DtcStatus.PERMANENTE)),
                    FreezeFrame("P0420", 2350, 72, 91, 38, null, null, null, null),
                    "9BWAB45U0L1234567",
                    VinInfo("Volkswagen", "Brasil", 2020),
                    "OBDBr-2 (Brasil)",
                    null,
                    startedAt,
                ),
            )
        }
        val handler = elmAdapter
            ?: return Result.failure(IllegalStateException("Conecte o adaptador para fazer o check-up."))
        return try {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            Result.success(withContext(Dispatchers.IO) { CheckupCoroutine(handler, this@ConnectionViewModel, startedAt, year).run() })
        } catch (e: IOException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MibeTorRepository", "Check-up failed on an unexpected reply", e)
            Result.failure(
                IllegalStateException("Não deu para fazer o check-up: o carro respondeu algo inesperado.", e),
            )
        }
    }

    /**
     * Sets up a freshly opened link, then owns it for the whole session: reset, format and
     * protocol AT commands, chip detection, CONNECTED state, onReady, the wait for the car, and
     * the live loop. It returns only when the loop ends.
     */
    private suspend fun initializeElm(reader: ByteReader, protocol: String, onReady: suspend () -> Unit) {
        // Published before setup, so readCodes and the other link users see the link as soon as it
        // exists.
        elmAdapter = reader
        adapterProfile = AdapterProfile(null, null)
        // ATZ resets the adapter; its banner is kept for chip detection, and the drain drops any
        // output that arrives after it.
        val atzReply = reader.send("ATZ")
        reader.drain(300L)
        // Turns off echo, linefeeds and spaces so replies can be parsed as plain hex.
        reader.send("ATE0")
        reader.send("ATL0")
        reader.send("ATS0")
        val savedProtocol = faultMonitor.savedProtocol(protocol)
        // The saved protocol is tried with automatic fallback; without one, or when the adapter
        // does not answer OK, ATSP0 leaves the choice to the adapter.
        val spaReply = if (savedProtocol == null) null else reader.send("ATSPA$savedProtocol")
        if (spaReply == null || !spaReply.contains("OK", ignoreCase = true)) {
            reader.send("ATSP0")
        }
        val description = reader.send("AT@1")
        // An STN match in the AT@1 description wins. Otherwise the version in the ATZ banner is
        // normalised, so "elm327v2.1" becomes "ELM327 v2.1", and v1.5 is flagged. With neither
        // match chip is null.
        val chip = if (AdapterChips.STN.containsMatchIn(description)) {
            AdapterChip(2, "OBDLink (chip STN)", false, true)
        } else {
            Regex("ELM327\\s*v?[0-9][0-9.]*[a-z]?", RegexOption.IGNORE_CASE)
                .find(atzReply)?.value?.trim()?.let { version ->
                    val label = Regex("ELM327\\s*v?", RegexOption.IGNORE_CASE).replace(version, "ELM327 v")
                    AdapterChip(4, label, label.endsWith("v1.5"), false)
                }
        }
        uiState.value = uiState.value.copy(
            source = ConnectionMode.LIVE,
            status = ConnectionStatus.CONNECTED,
            statusDetail = "Adaptador pronto",
        )
        // onReady runs once the adapter answers, before the car does, which is when the adapter is
        // remembered in settings.
        onReady()
        waitForCar(reader)
        val sensorReader = ObdSensorReader(settingsStore)
        // The finally block runs in NonCancellable, so buffered sensor data and trip state are
        // flushed even when disconnect() cancelled the loop.
        try {
            runLiveLoop(reader, sensorReader, protocol, chip, savedProtocol)
        } finally {
            withContext(NonCancellable) {
                sensorReader.flush()
                TripFlushTask(scope, this@ConnectionViewModel, gearLearner).run()
            }
        }
    }

    /**
     * Opens the streams, wraps them and runs the whole session. On any failure, cancellation
     * included, it closes the transport and, unless the caller was cancelled, shows an error.
     */
    private suspend fun openLink(
        key: String,
        failureMessage: String,
        onClose: () -> Unit,
        onReady: suspend () -> Unit,
        open: () -> Pair<InputStream, OutputStream>,
    ) {
        // Tells a failure while opening apart from a link that dropped after it opened.
        var opened = false
        val result = runCatching {
            val (input, output) = open()
            opened = true
            val link = ByteReader(
                BufferedReader(InputStreamReader(input, Charsets.UTF_8), 8192),
                output,
                timeoutMs,
                onClose,
            )
            initializeElm(link, key, onReady)
        }
        val error = result.exceptionOrNull() ?: return
        val callerContext = coroutineContext
        // Closing is attempted for every failure, and an exception while closing is ignored.
        runCatching { onClose() }
        synchronized(lock) {
            // A cancelled caller means disconnect() or a new connect() is in charge, so its state
            // must not be overwritten with an error.
            if (!callerContext.isActive) return
            elmAdapter = null
            var message = failureMessage
            // An AdapterException's own message wins, then the dropped-link message, then the
            // transport's opening message.
            if (error is AdapterException) {
                error.message?.let { message = it }
            } else if (opened) {
                message = "A conexão com o adaptador caiu"
            }
            uiState.value = TelemetrySnapshot(status = ConnectionStatus.ERROR, statusDetail = message)
        }
    }

    /**
     * Replaces any session with simulated data: two seed codes, DEMO state, and a job that runs
     * simulatedDataLoop and then publishes a demo snapshot every 500 ms until cancelled.
     */
    override fun startDemo() {
        synchronized(lock) {
            disconnect()
            codesState.value = listOf(
                FaultCodes.of("P0300", DtcStatus.CONFIRMADO),
                FaultCodes.of("P0171", DtcStatus.PENDENTE),
            )
            uiState.value = TelemetrySnapshot(
                source = ConnectionMode.DEMO,
                status = ConnectionStatus.DEMO,
                statusDetail = "Dados simulados",
            )
            connectJob = scope.launch {
                simulatedDataLoop()
                while (isActive) {
                    delay(500)
                    publishState(
                        TelemetrySnapshot(
                            source = ConnectionMode.DEMO,
                            status = ConnectionStatus.DEMO,
                            statusDetail = "Dados simulados",
                            carAnswering = true,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Ends the current session under the lock: cancels the job and closes each handle, with every
     * close wrapped so one failure does not skip the rest. Then it resets the peak, the history
     * and the state.
     */
    override fun disconnect() {
        synchronized(lock) {
            connectJob?.cancel()
            connectJob = null
            elmAdapter = null
            runCatching { pendingBluetoothSocket?.close() }
            pendingBluetoothSocket = null
            runCatching { wifiSocket?.close() }
            wifiSocket = null
            runCatching { adapterConnection?.close() }
            adapterConnection = null
            boostPeakKpa = null
            // Demo codes are dropped; codes read from a real car stay visible after disconnecting.
            if (uiState.value.source == ConnectionMode.DEMO) codesState.value = emptyList()
            freezeFrameState.value = emptyList()
            uiState.value = TelemetrySnapshot()
        }
    }

    /**
     * Returns the persistent meter's fuel economy while it is running, else tripState's; the live
     * loop passes the result to buildSnapshot.
     */
    fun checkCoolant(): Float {
        val tracker = tripTracker
        val precompute = synchronized(tracker.lock) {
            tracker.meter.takeIf { it.phase == DrivePhase.RUNNING }?.fuelEconomy()
        }
        return precompute ?: tripState.value.fuelEconomy()
    }

    // Keeps probing until the car answers, waiting between attempts.
    private suspend fun waitForCar(link: ByteReader) {
        // Ends quietly on cancellation, so the live loop after it never starts.
        while (coroutineContext.isActive) {
            if (checkEngineRunning(link)) {
                uiState.value = uiState.value.copy(statusDetail = "Adaptador pronto", carAnswering = true)
                return
            }
            uiState.value = uiState.value.copy(
                source = ConnectionMode.LIVE,
                status = ConnectionStatus.CONNECTED,
                statusDetail = "Adaptador conectado, mas o carro não respondeu. Ligue a ignição (painel aceso) e aguarde. Se já estiver ligada, este carro pode não ser compatível com o adaptador.",
                carAnswering = false,
            )
            // Between probes the screen tells the user to switch on the ignition; each failed
            // round takes the probe time plus 5 s.
            delay(pollIntervalMs)
        }
    }

    /**
     * True below Android 12, where BLUETOOTH_CONNECT is not a runtime permission, or when that
     * permission is granted.
     */
    private fun checkBluetooth(): Boolean {
        val permission = Manifest.permission.BLUETOOTH_CONNECT
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** The trip's summary follows the fuel price saved in the settings (ForwardingAdapter 0 prices it anew). */
    init {
        // Runs for the life of the scope and forwards only actual changes of the saved fuel price.
        scope.launch {
            settingsRepository.settings.map { it.fuelPricePerLiter }.distinctUntilChanged().collect(ForwardingAdapter(0, tripTracker))
        }
    }

    // The names other parts use for members above.

    /** SimulatedDataLoop's name for [codesState]. */
    val _codesState get() = codesState

    /** TripFlushTask's name for the vehicle's learning stores, flushed when the live loop ends. */
    internal val sensorReader get() = telemetryHub.vehicleData

    /** BootReceiver's name for [uiState]. */
    val state get() = uiState

    /** RfcommConnector's name for [pendingBluetoothSocket]: the socket a blocking connect() is waiting on. */
    var activeSocket: BluetoothSocket?
        get() = pendingBluetoothSocket
        set(value) {
            pendingBluetoothSocket = value
        }

    /** SaveSlotCoroutine's call: a settings kind of [SlotUpdateAction] remembered like [rememberAdapter]'s update. */
    internal suspend fun rememberAdapter(update: SlotUpdateAction) = rememberAdapter(update.asSettingsUpdate())

    /** AutoConnectCoroutine's and BleConnectCoroutine's name for [rememberAdapter]. */
    internal suspend fun updateSettings(update: (DrivingSettings) -> DrivingSettings) = rememberAdapter(update)

    /** ConnectAttemptCoroutine's name for [openLink]: the transport closes, the adapter is remembered once it answers. */
    internal suspend fun openSession(
        deviceName: String,
        errorMessage: String,
        transport: () -> Any?,
        onCameOnline: SaveSlotCoroutine,
        link: () -> Any?,
    ) = openLink(deviceName, errorMessage, { transport() }, { onCameOnline() }, {
        // The link callback must return the input and output streams; openLink destructures them.
        @Suppress("UNCHECKED_CAST")
        link() as Pair<InputStream, OutputStream>
    })

    /** ActionInvoker's names (kinds 0-2) for the open handles: the classic socket, the BLE link, the Wi-Fi socket. */
    var bluetoothSocket: BluetoothSocket? by ::activeSocket
    /**
     * Property delegation to the referenced properties, so reads and writes go straight to the
     * fields disconnect() closes.
     */
    var bleConnection: BleConnection? by ::adapterConnection
    var tcpSocket: Socket? by ::wifiSocket

    /** ObdAutoConnector's call: connect to the saved target unless a connection is running. */
    fun reconnect(connectionType: ConnectionType, connectionTarget: String?, wifiHost: String, wifiPort: Int): Boolean =
        connectIfStopped(connectionType, connectionTarget, wifiHost, wifiPort).also { if (it) reconnectAttempts.value++ }

    // The link as the home and the scan screen read it (repository.CarScanRepository).
    private val linkHealth = repository.LinkHealth(uiState, telemetryHub.vehicleData.coolantProfile.state)

    /**
     * The same flow as uiState, not a copy.
     */
    override val connectionState get() = uiState

    override val currentTrip get() = tripTracker.currentTripFlow
    override val connection: repository.CarScanRepository.Link get() = linkHealth
    override val watchdog: repository.CarScanRepository.Watchdog get() = linkHealth
    override val engineTempEvents get() = linkHealth.engineTempEvents

    /** The adapter's name: the paired Bluetooth one, or the Wi-Fi address. */
    override val deviceName: kotlinx.coroutines.flow.Flow<String?>
        get() = settingsRepository.settings.map { s ->
            if (s.obdConnectionKind == ConnectionType.WIFI) "${s.obdWifiHost}:${s.obdWifiPort}" else s.obdBtName
        }

    /**
     * Only the code strings, in the order codesState holds them.
     */
    override val dtcs get() = codesState.map { codes -> codes.map { it.code } }

    /**
     * The result is dropped; callers read dtcs or codesState.
     */
    override suspend fun readDtcs() {
        readCodes()
    }

    /** Automatic reconnections started since this repository was made. */
    override val reconnectAttempts = MutableStateFlow(0)

    /**
     * The first flow is a fixed null; the other two follow the snapshot history and the link's
     * last error.
     */
    override val diagnostics = repository.LinkDiagnostics(kotlinx.coroutines.flow.flowOf(null), freezeFrameState, linkHealth.lastError)

    /**
     * The order KoinDefinitions 7 builds the link in: the gear store (the link keeps its own), the price store before
     * the battery one, the trip log as its store interface; the settings store is the one [settingsRepository] wraps.
     */
    internal constructor(
        context: Context, settingsRepository: SettingsRepository, gearStore: app.store.GearStore2,
        protocolStore: ProtocolStore, priceStore: PriceStore, batteryStore: BatteryStore, coolantStore: CoolantStore2,
        speedStore: SpeedStore, preferences: AppPreferences, perfStore: PerfStore, tripLog: app.store.LayoutRepository,
        gearSource: CarSettingsSource,
    ) : this(
        context, settingsRepository, (settingsRepository as DataStoreSettings).store, protocolStore, batteryStore,
        coolantStore, speedStore, priceStore, preferences, perfStore, tripLog as TripRepository, gearSource,
    )

    /**
     * STOPPED_STATUSES gates connectIfStopped; BASE_PIDS are polled on every tick and also count
     * toward the query-load divisor.
     */
    companion object {
        val STOPPED_STATUSES = setOf(ConnectionStatus.DISCONNECTED, ConnectionStatus.ERROR)
        // Mode 01 PIDs sent on every tick of the live loop.
        val BASE_PIDS = listOf("010C", "010D", "0105", "010F", "0104", "0111", "010B")
    }
}

/** The car-scan repository as the other parts name it: this class (the DI builds it under this name). */
typealias MibeTorRepository = ConnectionViewModel
