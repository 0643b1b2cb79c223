package app.vehicle

import app.car.MibeTorFilter

/** Consumo acumulado por combustível e preços informados. */
data class FuelLedger(
    val gasoline: FuelTally = FuelTally(),
    val ethanol: FuelTally = FuelTally(),
    val gasolinePrice: Float? = null,
    val ethanolPrice: Float? = null,
) {
    companion object {
        /** The live loop's name for [resolve]. */
        fun fuelTypeFor(fuelPct: Int?, declared: MibeTorFilter): FuelType? = resolve(fuelPct, declared)

        /** Resolução do tipo: informação melhor primeiro. fuelPct null = usa o tipo declarado. */
        fun resolve(fuelPct: Int?, declared: MibeTorFilter): FuelType? = when {
            // An ethanol share of 41–79 yields null even if a type is declared. The declared type
            // is used only when no share is read.
            fuelPct != null && fuelPct <= 40 -> FuelType.GASOLINA
            fuelPct != null && fuelPct >= 80 -> FuelType.ETANOL
            fuelPct == null && declared == MibeTorFilter.GASOLINA -> FuelType.GASOLINA
            fuelPct == null && declared == MibeTorFilter.ETANOL -> FuelType.ETANOL
            else -> null
        }
    }
}
