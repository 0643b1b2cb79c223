package app.vehicle

/**
 * Okamžitá spotřeba [litersPerHour], volitelně průtok vzduchu v g/s.
 * [source] říká, odkud hodnota pochází.
 */
data class FuelFlow(val litersPerHour: Float, val airGramsPerSec: Float?, val source: FuelFlowSource)
