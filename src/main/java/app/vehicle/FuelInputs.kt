package app.vehicle

/**
 * Snapshot de entradas do motor.
 * Os campos opcionais ficam null quando o dado correspondente não está disponível.
 */
data class FuelInputs(
    val rpm: Int,
    val displacementLiters: Float,
    val ethanolPct: Float,
    val ecuFuelRateLph: Float?,
    val mafGramsPerSec: Float?,
    val mapKpa: Int?,
    val intakeTempC: Int?,
    val loadPct: Int?,
    val shortTrimPct: Float?,
    val longTrimPct: Float?,
    val fuelCut: Boolean,
)
