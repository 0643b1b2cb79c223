package app.vehicle

/** One tick of the live eco session: speed, rpm, ethanol in use, coasting on fuel cut, and the score then. */
data class EcoPoint(
    val speedKmh: Int,
    val rpm: Int,
    val ethanol: Boolean?,
    val coasting: Boolean,
    val score: Int?,
    val atMs: Long,
)
