package app.vehicle

/** Remaining range from the tank, the gauge level, the measured km/l and the trip's km/l (FuelMath.estimateRange). */
object RangeCalculator {
    fun estimate(tankLiters: Float, levelPct: Float?, measuredKml: Double?, tripKml: Float): RangeReading =
        FuelMath.estimateRange(tankLiters, levelPct, measuredKml, tripKml)
}
