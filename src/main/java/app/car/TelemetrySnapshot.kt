package app.car

import app.vehicle.FuelFlowSource
import app.vehicle.RangeSource

/**
 * Live view of the car's telemetry, with derived values such as [boostGaugeKpa].
 *
 * Nullable fields are null when the source does not supply them.
 */
data class TelemetrySnapshot(
    // ---- Connection ----
    val source: ConnectionMode = ConnectionMode.NONE,
    val status: ConnectionStatus = ConnectionStatus.DISCONNECTED,
    val statusDetail: String? = null,
    val carAnswering: Boolean = true,

    // ---- Performance ----
    val hz: Float = 0f,
    val signalQualityPct: Int = 0,
    val rpm: Int = 0,
    val speedKmh: Int = 0,

    // ---- Vitals ----
    val coolantTempC: Int = 0,
    val intakeTempC: Int = 0,
    val batteryVoltage: Float = 0f,
    val engineLoadPct: Int = 0,
    val throttlePct: Int = 0,

    // ---- Extended engine + ambient. Null = n/a. ----
    val mapKpa: Int = 0,                  // manifold pressure (intake)
    val baroKpa: Int? = null,             // barometric pressure
    val boostPeakKpa: Int? = null,        // peak boost
    val oilTempC: Int? = null,
    val oilPressureKpa: Int? = null,
    val oilPressureSupport: OilPressureSupport = OilPressureSupport.UNKNOWN,
    val mafGramsPerSec: Float = 0f,       // mass air flow
    val stftPct: Float? = null,            // short-term fuel trim
    val ltftPct: Float? = null,            // long-term fuel trim
    val fuelLevelPct: Int? = null,
    val timingAdvanceDeg: Float? = null,
    val moduleVoltage: Float? = null,
    val ambientTempC: Int? = null,
    val ecuFuelRateLph: Float = 0f,
    val ethanolPct: Int? = null,

    // ---- Fuel economy ----
    val fuelFlowLph: Float = 0f,
    val fuelFlowSource: FuelFlowSource? = null,
    val instantEconomyKmL: Float = 0f,
    val tripAvgEconomyKmL: Float = 0f,
    val driveAvgEconomyKmL: Float = 0f,
    val rangeKm: Int = 0,
    val rangeSource: RangeSource? = null, // null = no range source
    val milOn: Boolean = false,           // check-engine light
    val gear: Marker = IndicationType.DEFAULT,
    val shiftHint: ShiftHint? = null,

    // ---- Transport / provenance ----
    val link: ObdLinkInfo? = null,
    val timestampMillis: Long = 0L,

    // ---- Car-scan state the live loop keeps ----
    val hasConfirmedCode: Boolean = false, // a confirmed fault code was read since the last clearing
    val detailedScan: Boolean = false,    // run time and distance are read too; the extras' MIL until it answers
    val ecoScore: Int? = null,            // live eco score 0..100, null before enough driving
) {
    /**
     * Gauge display value: boost above atmosphere (MAP − baro, kPa, baro taken as 101
     * when unknown). Negative = vacuum.
     *
     * Null when there is no source or no MAP reading yet.
     */
    fun boostGaugeKpa(): Int? =
        if (hasSource() && mapKpa > 0) mapKpa - (baroKpa ?: 101) else null

    /** True when the peak boost is at least 15 kPa. */
    fun isBoosting(): Boolean = (boostPeakKpa ?: 0) >= 15

    /** True when a connection source is selected. */
    fun hasSource(): Boolean = source != ConnectionMode.NONE

    /** [hasSource] read as a property, as the home and status texts do. */
    val hasSource: Boolean get() = hasSource()

    /** True while a live adapter or the demo is feeding readings. */
    fun isConnected(): Boolean = status == ConnectionStatus.CONNECTED || status == ConnectionStatus.DEMO

    /** True when readings flow (see [isConnected]); the screens ask it before timing or picking a device. */
    fun isTelemetryReady(): Boolean = isConnected()

    /** The link's status under the name ViewModelAction kind 11 reads. */
    val connection: ConnectionStatus get() = status

    /** Whether the engine turns (a readout pick's flag, SocketConnectTask kind 1). */
    fun isEngineRunning(): Boolean = rpm > 0

    /**
     * The demo feed's form: every reading in order, without the car-answering flag (true) and the
     * boost peak (none yet).
     */
    constructor(
        source: ConnectionMode, status: ConnectionStatus, statusDetail: String?, hz: Float, signalQualityPct: Int,
        rpm: Int, speedKmh: Int, coolantTempC: Int, intakeTempC: Int, batteryVoltage: Float, engineLoadPct: Int,
        throttlePct: Int, mapKpa: Int, baroKpa: Int?, oilTempC: Int?, oilPressureKpa: Int?,
        oilPressureSupport: OilPressureSupport, mafGramsPerSec: Float, stftPct: Float?, ltftPct: Float?,
        fuelLevelPct: Int?, timingAdvanceDeg: Float?, moduleVoltage: Float?, ambientTempC: Int?, ecuFuelRateLph: Float,
        ethanolPct: Int?, fuelFlowLph: Float, fuelFlowSource: FuelFlowSource?, instantEconomyKmL: Float,
        tripAvgEconomyKmL: Float, driveAvgEconomyKmL: Float, rangeKm: Int, rangeSource: RangeSource?, milOn: Boolean,
        gear: Marker, shiftHint: ShiftHint?, link: ObdLinkInfo?, timestampMillis: Long,
    ) : this(
        source, status, statusDetail, true, hz, signalQualityPct, rpm, speedKmh, coolantTempC, intakeTempC,
        batteryVoltage, engineLoadPct, throttlePct, mapKpa, baroKpa, null, oilTempC, oilPressureKpa, oilPressureSupport,
        mafGramsPerSec, stftPct, ltftPct, fuelLevelPct, timingAdvanceDeg, moduleVoltage, ambientTempC, ecuFuelRateLph,
        ethanolPct, fuelFlowLph, fuelFlowSource, instantEconomyKmL, tripAvgEconomyKmL, driveAvgEconomyKmL, rangeKm,
        rangeSource, milOn, gear, shiftHint, link, timestampMillis,
    )

    // Empty, but it lets extension functions be declared on TelemetrySnapshot.Companion and called
    // as TelemetrySnapshot.name(). Removing it breaks any such extension.
    companion object
}
