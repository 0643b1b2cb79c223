package app.vehicle

import app.car.ShiftHint

/**
 * One reading for eco scoring; fuelCut and shiftHint may be absent.
 */
data class EcoSample(
    val speedKmh: Int,
    val rpm: Int,
    val fuelCut: Boolean?,
    val gearKnown: Boolean,
    val shiftHint: ShiftHint?,
    val nowMs: Long
)
