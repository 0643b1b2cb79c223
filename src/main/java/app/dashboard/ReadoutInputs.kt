package app.dashboard

import app.car.TelemetrySnapshot
import app.health.HealthSummary
import app.vehicle.LastTank

/** Snapshot of the values the readout is built from. */
data class ReadoutInputs(
    val telemetry: TelemetrySnapshot,
    val speedKmh: kotlin.Int,
    val driveTripKm: kotlin.Float?,
    val driveTripCostBrl: kotlin.Float?,
    val driveTripAvgKmPerLiter: kotlin.Float?,
    val ecoScoreSummary: kotlin.Int?,
    val health: HealthSummary,
    val lastTank: LastTank?,
    val nowMillis: kotlin.Long,
)

/** The stored tank level under the name the readouts read. */
val LastTank.fuelLevelPct: Float? get() = levelPct
