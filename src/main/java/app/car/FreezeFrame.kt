package app.car

/**
 * Snapshot dos PIDs gravado junto a um código de falha (freeze frame).
 * Cada campo é nullable: o ECU pode não expor o PID.
 */
data class FreezeFrame(
    val code: String?,
    val rpm: Int?,
    val speedKmh: Int?,
    val coolantC: Int?,
    val loadPct: Int?,
    val mapKpa: Int?,
    val throttlePct: Int?,
    /** Short-term fuel trim, em percentual. */
    val shortTrimPct: Float?,
    /** Long-term fuel trim, em percentual. */
    val longTrimPct: Float?,
)
