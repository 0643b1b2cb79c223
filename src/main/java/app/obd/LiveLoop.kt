package app.obd

import app.car.Coasting
import app.car.Fueled
import app.car.ThrottleState
import app.prefs.AppPreferences
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.PerfStore
import app.store.PriceStore
import app.store.SettingsRepository
import app.store.SpeedStore
import app.vehicle.EcoPoint
import app.vehicle.EcoSample
import app.vehicle.EcoTotals
import app.vehicle.EcoTracker
import app.vehicle.FuelFlow
import app.vehicle.FuelInputs
import app.vehicle.FuelMath
import app.vehicle.FuelTally
import app.vehicle.TripEco
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max
import kotlin.math.roundToInt

// The live loop's parts that ConnectionViewModel.runLiveLoop builds per connection.

/** When a PID is due: every [everyTicks] ticks of the live loop, first on tick 0. */
class TickSchedule(private val everyTicks: Int) {
    fun isDue(tick: Long): Boolean = tick % everyTicks == 0L
}

/** One PID command of the live loop and how often it is asked. */
class ScheduledPid(val command: String, val schedule: TickSchedule)

/**
 * The live loop's read of the slower PIDs beside the base ones (oil, trims, timing, module voltage, fuel level, ambient,
 * ethanol share, MIL): the check-up sequence, a ThrottledReader per PID, which gives an [OptionalReading].
 */
typealias ExtraPids = ObdCheckupSequence

/** The sequence's readers, whose due commands the loop batches. */
val ObdCheckupSequence.entries: List<ThrottledReader<*>> get() = steps

/** Reads the due PIDs; the last good value of each, the MIL [defaultMilOn] until it answers. */
suspend fun ObdCheckupSequence.read(tick: Long, query: suspend (String) -> String, defaultMilOn: Boolean): OptionalReading =
    runCheckup(tick, query, defaultMilOn)

// The live loop's names for the reading's ethanol share, trims and raw fuel level (012F).
val OptionalReading.ethanolPercent: Int? get() = ethanolPct
val OptionalReading.shortTrim: Float? get() = stftPct
val OptionalReading.longTrim: Float? get() = ltftPct
val OptionalReading.fuelRatePid: Int? get() = fuelLevelPct

/**
 * Fuel flow per tick through FuelVolumeProbe (the ECU's rate 015E while it answers, else the air
 * flow 0110, the fuel status 0103 for fuel cut), with the long-term trim (0107); FuelMath picks the
 * best source.
 */
class FuelModel {
    val mainPid = ScheduledPid("015E", TickSchedule(1))
    val fallbackPid = ScheduledPid("0110", TickSchedule(1))
    val trimPid = ScheduledPid("0107", TickSchedule(20))
    private val probe = FuelVolumeProbe()

    /** True while the ECU's fuel rate answers. */
    val mainWorks: Boolean get() = probe.estimateValid

    /** Whether ethanol is burnt (flex cars only; null otherwise or before a first estimate). */
    var ethanolMode: Boolean? = null
        private set

    private var longTrim: Float? = null

    suspend fun estimate(tick: Long, query: suspend (String) -> String, inputs: FuelInputs, flex: Boolean): FuelFlow {
        if (trimPid.schedule.isDue(tick)) {
            ObdResponseParser.parseFuelTrim(query(trimPid.command), "07")?.let { longTrim = it }
        }
        ethanolMode = if (flex) inputs.ethanolPct >= 50f else null
        return probe.computeEstimate(tick, query, inputs.copy(longTrimPct = inputs.longTrimPct ?: longTrim), false)
    }
}

/** The make's own readings; the fuel level (012F) is read straight from the adapter every 20 ticks. */
class MakeProfile(val make: CarMake?) {
    private var level: Int? = null

    suspend fun readFuelLevel(tick: Long, link: ByteReader, baroKpa: Int?): Int? {
        if (tick % 20L == 0L) FuelLevelPctParser(link.send("012F"))?.let { level = it }
        return level
    }

    fun label(): String = make?.name?.lowercase()?.replaceFirstChar { it.uppercase() } ?: "Genérico"
}

/** The recent fuel-rate window of the sensor reader; stale when its newest sample is over 3 s old. */
data class RecentWindow(val items: List<Float>, val stale: Boolean)

/** Keeps the fuel rates of the last 5 s. */
class FuelRateWindow {
    private val samples = ArrayDeque<Pair<Long, Float>>()
    private var now = 0L

    fun add(rate: Float?, nowMs: Long) {
        now = nowMs
        if (rate != null) samples.addLast(nowMs to rate)
        while (samples.isNotEmpty() && nowMs - samples.first().first > 5_000L) samples.removeFirst()
    }

    val recent: RecentWindow
        get() = RecentWindow(samples.map { it.second }, samples.isEmpty() || now - samples.last().first > 3_000L)
}

/** Tells coasting on fuel cut (air flows, no fuel) from fueled running on every tick. */
class ObdSensorReader(val settingsStore: SettingsRepository) {
    val fuelPid = ScheduledPid("015E", TickSchedule(1))
    val tracker = FuelRateWindow()
    private var carKey: String? = null

    suspend fun read(
        tick: Long, query: suspend (String) -> String, carKey: String, maf: Float?, fuelRate: Float?, nowMs: Long,
    ): ThrottleState {
        this.carKey = carKey
        tracker.add(fuelRate, nowMs)
        return if (fuelRate != null && fuelRate < 0.05f && (maf ?: 0f) > 0f) Coasting else Fueled
    }

    /** Nothing is kept between connections yet; the loop calls it when it ends. */
    suspend fun flush() {
        carKey = null
    }
}

/** The tally's km per litre, which the range prefers once enough fuel was counted. */
fun FuelTally.averagePrice(): Double? = kmPerLiter()

/** One sample fed to the eco tracker at [now]. */
fun EcoTracker.add(sample: EcoSample, now: Long): EcoTracker = addSample(sample.copy(nowMs = now))

/**
 * The eco score 0..100 of the totals, null under a minute of driving: harsh starts cost 15 and harsh
 * brakes 20 points per ten minutes, high rpm and idling by their share of engine time, wrong gear by
 * its share of tracked time, coasting earns by its fuel-cut share; the mean of the parts present.
 */
val EcoTracker.score: Int?
    get() {
        val t = totals
        if (t.movingMs < 60_000L) return null
        val blocks = max(t.movingMs / 600_000f, 1f)
        val parts = mutableListOf(100f - t.harshAccelerations / blocks * 15f, 100f - t.harshBrakings / blocks * 20f)
        if (t.engineOnMs > 0L) {
            parts += 100f - 250f * t.highRpmMs / t.engineOnMs
            parts += 100f - max(0f, t.idleMs.toFloat() / t.engineOnMs - 0.1f) * 200f
        }
        if (t.gearKnownMs >= 30_000L) parts += 100f - 200f * t.wrongGearMs / t.gearKnownMs
        val decel = t.coastFuelCutMs + t.decelWithFuelMs
        if (t.fuelCutReported && decel >= 10_000L) parts += t.coastFuelCutMs.toFloat() / decel / 0.8f * 100f
        return parts.map { it.coerceIn(0f, 100f) }.average().roundToInt()
    }

/** The eco points of a session, with its own tracker (the trip's totals). */
data class EcoSession(val flex: Boolean = false, val tracker: EcoTracker = EcoTracker(), val last: EcoPoint? = null) {
    fun add(point: EcoPoint): EcoSession = copy(
        tracker = tracker.addSample(EcoSample(point.speedKmh, point.rpm, point.coasting, false, null, point.atMs)),
        last = point,
    )
}

/** The live eco score of the connection and of the running trip, read and written under [lock]. */
class LiveEcoTracker {
    val lock = Any()
    var state = EcoTracker()
    var session = EcoSession()
    var tripActive = false
    var tripSession: EcoSession? = null
    val score = MutableStateFlow<Int?>(null)

    fun publish() {
        score.value = state.score
    }

    /** The running trip's eco totals, which the trip store saves. */
    fun tripEco(): TripEco? = synchronized(lock) { tripSession?.let { TripEco(it.tracker.diesel, it.tracker.totals) } }

    /** Restores a saved trip's totals; [active] tells whether the trip still runs. */
    fun restoreTrip(eco: TripEco, active: Boolean) {
        synchronized(lock) {
            tripActive = active
            tripSession = EcoSession(tracker = EcoTracker(diesel = eco.diesel, totals = eco.totals))
        }
    }
}

/**
 * The per-car records the live loop feeds: the fuel ledger (prices per car), the eco score, and the
 * vehicle's learning stores (battery, coolant, speed calibration, driving coach, performance).
 */
class TelemetryHub(
    val batteryStore: BatteryStore,
    val coolantStore: CoolantStore2,
    val speedStore: SpeedStore,
    priceStore: PriceStore,
    val preferences: AppPreferences,
    val perfStore: PerfStore,
    val scope: CoroutineScope,
) {
    val ecoTracker = LiveEcoTracker()
    internal val vehicleData = VehicleDataSync(
        priceStore, batteryStore, coolantStore, speedStore, LocationSource(preferences.context), perfStore, scope,
    )
    val fuelAccount: FuelTracker get() = vehicleData.dataStore
    private var carKey: String? = null

    init {
        preferences.follow(scope)
    }

    suspend fun record(
        carKey: String, throttlePct: Int?, mafGramsPerSec: Float?, fuelRateLph: Float?, coolantC: Int?,
        engineSeconds: Int?, calibratedRateLph: Float?, distanceMeters: Int?, calibrationPct: Int,
    ) {
        if (carKey != this.carKey) {
            this.carKey = carKey
            fuelAccount.setVehicleId(carKey)
        }
    }
}

/**
 * The demo feed's copy: the range (with whether it is known), the module's supply voltage and the
 * battery voltage.
 */
fun app.car.TelemetrySnapshot.copy(
    rangeKnown: Boolean, availableVoltageV: Float, batteryVoltageV: Float, rangeKm: Int, rangeSource: app.vehicle.RangeSource?,
): app.car.TelemetrySnapshot = copy(
    moduleVoltage = availableVoltageV, batteryVoltage = batteryVoltageV, rangeKm = rangeKm,
    rangeSource = rangeSource.takeIf { rangeKnown } ?: app.vehicle.RangeSource.ESTIMATED,
)
