package app.vehicle

/** Contexto de consumo da viagem: combustível diesel e totais. */
data class TripEco(
    val diesel: Boolean,
    val totals: EcoTotals,
)
