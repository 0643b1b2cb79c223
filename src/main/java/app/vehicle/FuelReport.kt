package app.vehicle

/** Resumo pronto de consumo e custo por combustível. */
data class FuelReport(
    val gasolineKmL: Double?,
    val ethanolKmL: Double?,
    val gasolineKm: Double,
    val ethanolKm: Double,
    val breakEvenPct: Int?,
    val gasolineCostPerKm: Double?,
    val ethanolCostPerKm: Double?,
    val cheaper: FuelType?,
    val savingPct: Int?,         // % que o mais barato custa a menos que o outro
)
