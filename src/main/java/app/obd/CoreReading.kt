package app.obd

/** Leitura do bloco de valores principais do veículo. */
data class CoreReading(
    val rpmNow: Int?,
    val speedNow: Int?,
    val voltNow: Float?,
    val coolantNow: Int?,
    val rpm: Int,
    val speed: Int,
    val coolant: Int,
    val intake: Int,
    val load: Int,
    val throttle: Int,
    val map: Int,
    val volt: Float,
    /** Quantos dos valores sondados responderam. */
    val answered: Int,
    /** Instante (ms) associado a [speedNow]. */
    val speedAtMs: Long,
    /** Instante (ms) associado à velocidade vinda do GPS. */
    val speedAtGpsMs: Long,
)
