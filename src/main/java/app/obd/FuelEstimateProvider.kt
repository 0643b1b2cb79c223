package app.obd

import app.vehicle.FuelFlow
import app.vehicle.FuelFlowSource
import app.vehicle.FuelInputs
import app.vehicle.FuelMath

/** Samples the fuel-related PIDs on their own cadences and turns them into a [FuelFlow]. */
internal class FuelVolumeProbe {
    val fuelRateProbe = ThrottledReader(1, "015E", FuelRateLitersPerHour)
    val mafProbe = ThrottledReader(1, "0110", MafGramsPerSecond)
    val fuelStatusProbe = ThrottledReader(2, "0103", app.obd.OpenLoop)

    /** Whether the last cycle had a usable ECU fuel rate. */
    var estimateValid = false

    /** Whether the last fuel-status read showed open loop at light load; null when it could not be read. */
    var estimateWatchOk: Boolean? = null

    /**
     * Builds the fuel flow for the current cycle from [inputs], sampling each probe when due. The MAF
     * is only read when the ECU reports no fuel rate. With [loadFallback] and no ECU rate, the flow is
     * estimated from the speed-density air estimate.
     */
    suspend fun computeEstimate(
        nowMs: Long,
        reader: suspend (String) -> String?,
        inputs: FuelInputs,
        loadFallback: Boolean,
    ): FuelFlow {
        // A non-positive ECU rate while the engine turns is treated as missing.
        val ecu = fuelRateProbe.fetchIfDue(nowMs, reader)?.takeIf { it > 0f || inputs.rpm <= 0 }
        estimateValid = ecu != null
        // The MAF is not read on cycles where the ECU fuel rate is accepted.
        val maf = if (estimateValid) {
            null
        } else {
            mafProbe.fetchIfDue(nowMs, reader)
        }
        // Open loop only counts as fuel cut at light load (unknown load counts as high).
        val fuelStatusResponse = fuelStatusProbe.fetchIfDue(nowMs, reader)
        // An unknown load counts as 100, so it is never treated as fuel cut.
        val ol = fuelStatusResponse == true && (inputs.loadPct ?: 100) <= 20
        // This is null when the fuel status produced no value this cycle.
        estimateWatchOk = if (fuelStatusResponse != null) ol else null
        val base = inputs.copy(ecuFuelRateLph = ecu, mafGramsPerSec = maf, fuelCut = ol)
        if (loadFallback && ecu == null) {
            val estimatedAir = FuelMath.estimateFuelRate(
                base.copy(ecuFuelRateLph = null, mafGramsPerSec = null, fuelCut = false)
            ).airGramsPerSec ?: 0f
            // 10 g/s of air gives 2.6 L/h. The flow is zero during fuel cut or when the engine is
            // not turning.
            val litersPerHour = if (!base.fuelCut && base.rpm > 0) estimatedAir * 0.26f else 0f
            // A MAF reading from this cycle takes precedence over the estimated air.
            return FuelFlow(litersPerHour, base.mafGramsPerSec ?: estimatedAir, FuelFlowSource.LOAD_ESTIMATE)
        }
        val flow = FuelMath.estimateFuelRate(base)
        if (flow.airGramsPerSec != null) {
            return flow
        }
        // No air figure alongside the ECU rate: take it from the estimate without the ECU rate.
        val withoutEcu = FuelMath.estimateFuelRate(base.copy(ecuFuelRateLph = null))
        // The ECU litres and source are kept; only the air figure comes from the second estimate.
        return FuelFlow(flow.litersPerHour, withoutEcu.airGramsPerSec, flow.source)
    }
}
