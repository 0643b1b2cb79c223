package app.vehicle

/** Totals of a drive that has not started: everything zero. */
fun EcoTotals(): EcoTotals = EcoTotals(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0, false)

/** A copy of these totals with the named fields changed. */
fun EcoTotals.copy(
    engineOnMs: Long = this.engineOnMs,
    movingMs: Long = this.movingMs,
    idleMs: Long = this.idleMs,
    highRpmMs: Long = this.highRpmMs,
    gearKnownMs: Long = this.gearKnownMs,
    wrongGearMs: Long = this.wrongGearMs,
    coastFuelCutMs: Long = this.coastFuelCutMs,
    decelWithFuelMs: Long = this.decelWithFuelMs,
    harshAccelerations: Int = this.harshAccelerations,
    harshBrakings: Int = this.harshBrakings,
    fuelCutReported: Boolean = this.fuelCutReported,
): EcoTotals = EcoTotals(
    engineOnMs, movingMs, idleMs, highRpmMs, gearKnownMs, wrongGearMs, coastFuelCutMs, decelWithFuelMs,
    harshAccelerations, harshBrakings, fuelCutReported,
)
