/*
 * Reads one tick's engine values from an OBD-II adapter and turns them, with the tick's derived
 * figures, into the snapshot the tick publishes. readSample sends each mode 01 request through the
 * query function, decodes the replies with ObdResponseParser into a LiveSample, and then asks the
 * adapter for its supply voltage. buildSnapshot merges that sample with the optional readings,
 * fuel flow, economy and range into a TelemetrySnapshot marked live and connected, filling each
 * null with zero or with another source. readSample has to run first in a tick, because
 * buildSnapshot only copies its fields.
 */
package app.telemetry

import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.ObdLinkInfo
import app.car.TelemetrySnapshot
import app.car.ThrottleState
import app.obd.ByteReader
import app.obd.OptionalReading
import app.obd.ObdResponseParser
import app.obd.parseFuelRateLph
import app.vehicle.FuelFlow
import app.vehicle.RangeReading

/** One tick's base readings (null = the car didn't answer). */
data class LiveSample(
    val rpm: Int,
    val speed: Int,
    val coolant: Int?,
    val intakeTemp: Int?,
    val load: Int?,
    val throttle: Int?,
    val mapKpa: Int,
    val maf: Float?,
    val fuelRate: Float?,
    val engineSeconds: Int?,
    val distanceMeters: Int?,
    val batteryVoltage: Float?,
    val queryMs: Long,
)

/**
 * Reads the base PIDs of one tick through [query] (the batch), the air flow and fuel rate, and the
 * adapter's supply voltage (ATRV) with the battery correction of the current settings; the run
 * time and distance only in a detailed scan.
 */
suspend fun readSample(
    query: suspend (String) -> String,
    link: ByteReader,
    current: () -> DrivingSettings?,
    settings: DrivingSettings,
    state: TelemetrySnapshot,
): LiveSample {
    /**
     * The timer covers every request, including the ATRV read, and becomes queryMs at the return;
     * for example, 84,000,000 ns gives 84 ms.
     */
    val started = System.nanoTime()
    fun byte(reply: String, pid: String) = ObdResponseParser.parseSingleValue(reply, pid)
    /**
     * Two data bytes A and B combine big-endian as A*256+B, so 0x01 and 0x2C give 300; a reply
     * that fails to parse gives null.
     */
    fun word(reply: String, pid: String) = ObdResponseParser.parseBytes(2, reply, pid)?.let { it[0] * 256 + it[1] }
    val rpm = ObdResponseParser.parseRpm(query("010C"))
    val speed = byte(query("010D"), "0D")
    /**
     * The standard temperature offset of 40 turns the byte 0x5A (90) into 50 °C, and a null reply
     * stays null.
     */
    val coolant = byte(query("0105"), "05")?.minus(40)
    val intake = byte(query("010F"), "0F")?.minus(40)
    /**
     * Integer scaling maps 0..255 onto 0..100 percent: 128 gives 12800/255, which is 50, and 255
     * gives 100.
     */
    val load = byte(query("0104"), "04")?.let { it * 100 / 255 }
    val throttle = byte(query("0111"), "11")?.let { it * 100 / 255 }
    val map = byte(query("010B"), "0B")
    /**
     * The air flow is the two-byte value over 100, so 300 becomes 3.0 g/s.
     */
    val maf = word(query("0110"), "10")?.let { it / 100f }
    val fuelRate = parseFuelRateLph(query("015E"))
    val detailed = state.detailedScan
    /**
     * Only a detailed scan spends the two extra requests. Distance comes back in km and is stored
     * in metres, so 12 becomes 12000.
     */
    val engineSeconds = if (detailed) word(query("011F"), "1F") else null
    val distance = if (detailed) word(query("0131"), "31")?.times(1000) else null
    /**
     * The voltage is the first number followed by V in the ATRV reply, so "12.6V" gives 12.6. This
     * request goes through link.send rather than query, and a reply with no match leaves the
     * voltage null.
     */
    val volts = Regex("([0-9]+(?:\\.[0-9]+)?)V").find(link.send("ATRV"))?.groupValues?.get(1)?.toFloatOrNull()
    /**
     * The current settings win when present, and otherwise the settings passed in supply the
     * correction.
     */
    val correction = (current() ?: settings).batteryCorrectionV
    /**
     * Only rpm, speed and MAP fall back to 0 here, while the other readings stay null. The
     * correction is added only when a voltage was read, so 12.6 plus 0.2 gives 12.8.
     */
    return LiveSample(
        rpm ?: 0, speed ?: 0, coolant, intake, load, throttle, map ?: 0, maf, fuelRate, engineSeconds, distance,
        volts?.plus(correction), (System.nanoTime() - started) / 1_000_000,
    )
}

/** The snapshot one tick publishes. */
fun buildSnapshot(
    sample: LiveSample,
    extra: OptionalReading,
    hz: Float,
    signalQualityPct: Long,
    baroKpa: Int?,
    throttleState: ThrottleState,
    ecoScore: Int?,
    link: ObdLinkInfo,
    fuelLevel: Int?,
    makeLabel: String,
    flow: FuelFlow,
    kmPerLiter: Float,
    driveAverage: Float,
    tripAverage: Float,
    range: RangeReading,
): TelemetrySnapshot = TelemetrySnapshot(
    source = ConnectionMode.LIVE,
    status = ConnectionStatus.CONNECTED,
    statusDetail = "Conectado · $makeLabel",
    carAnswering = true,
    hz = hz,
    signalQualityPct = signalQualityPct.coerceIn(0L, 100L).toInt(),
    rpm = sample.rpm,
    speedKmh = sample.speed,
    coolantTempC = sample.coolant ?: 0,
    intakeTempC = sample.intakeTemp ?: 0,
    batteryVoltage = sample.batteryVoltage ?: 0f,
    engineLoadPct = sample.load ?: 0,
    throttlePct = sample.throttle ?: 0,
    mapKpa = sample.mapKpa,
    baroKpa = baroKpa,
    oilTempC = extra.oilTempC,
    mafGramsPerSec = flow.airGramsPerSec ?: sample.maf ?: 0f,
    stftPct = extra.stftPct,
    ltftPct = extra.ltftPct,
    fuelLevelPct = fuelLevel ?: extra.fuelLevelPct,
    timingAdvanceDeg = extra.timingAdvanceDeg,
    moduleVoltage = extra.moduleVoltage,
    ambientTempC = extra.ambientTempC,
    ecuFuelRateLph = sample.fuelRate ?: 0f,
    ethanolPct = extra.ethanolPct,
    fuelFlowLph = flow.litersPerHour,
    fuelFlowSource = flow.source,
    instantEconomyKmL = kmPerLiter,
    tripAvgEconomyKmL = tripAverage,
    driveAvgEconomyKmL = driveAverage,
    rangeKm = range.km,
    rangeSource = range.source,
    milOn = extra.milOn,
    link = link,
    timestampMillis = System.currentTimeMillis(),
    ecoScore = ecoScore,
)
