package app.vehicle

/** Start motoru: klidové napětí, nejnižší napětí při startování, doba stání a počet vzorků startování. */
data class EngineStart(
    val atMs: Long,
    val restVolts: Float?,
    val crankMinVolts: Float?,
    val parkedMs: Long?,
    val crankSamples: Int,
)
