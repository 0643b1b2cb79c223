package app.vehicle

import app.car.GearState

/** Leitura de entrada do [ShiftAdvisor]. */
data class ShiftReading(
    val rpm: Int,
    val speedKmh: Int,
    val loadPct: Int,
    val gear: GearState,
    val gearRatios: List<Float>,
    val fuelCut: Boolean,
    val diesel: Boolean,
)
