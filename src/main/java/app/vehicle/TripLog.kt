package app.vehicle

import app.car.MibeTorTripSummary

/** Viagens salvas, a viagem ativa e o contexto de consumo. */
data class TripLog(
    val saved: List<MibeTorTripSummary>,
    val active: DriveTripMeter,
    val eco: TripEco?,
) {
    /**
     * Empty companion, so companion extensions can be declared on TripLog.
     */
    companion object
}
