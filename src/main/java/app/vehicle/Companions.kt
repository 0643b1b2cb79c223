package app.vehicle

/** Companion holder of [FuelTally] (it has no members). */
class FuelTallyCompanion

/** Companion holder of [SpeedPoint] (it has no members). */
class SpeedPointCompanion
