package app.vehicle

/**
 * Snapshot de entradas do motor.
 * Os campos opcionais ficam null quando o dado correspondente não está disponível.
 */
data class FuelInputs(
    @JvmField val rpm: Int,
    @JvmField val displacementLiters: Float,
    @JvmField val ethanolPct: Float,
    @JvmField val ecuFuelRateLph: Float?,
    @JvmField val mafGramsPerSec: Float?,
    @JvmField val mapKpa: Int?,
    @JvmField val intakeTempC: Int?,
    @JvmField val loadPct: Int?,
    @JvmField val shortTrimPct: Float?,
    @JvmField val longTrimPct: Float?,
    @JvmField val fuelCut: Boolean,
)
