package app.dashboard

import app.car.TelemetrySnapshot
import app.health.HealthSummary
import app.vehicle.LastTank

/** Snapshot of the values the readout is built from. */
data class ReadoutInputs(
    val telemetry: TelemetrySnapshot,
    val speedKmh: kotlin.Int,
    val tripKm: kotlin.Float?,
    val tripCostBrl: kotlin.Float?,
    val tripAvgKmL: kotlin.Float?,
    val ecoScore: kotlin.Int?,
    val health: HealthSummary,
    val lastTank: LastTank?,
    val nowMillis: kotlin.Long,
)
