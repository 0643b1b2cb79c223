package app.vehicle

/** Fix de velocidade do GPS (km/h). */
data class GpsSpeedFix(
    val speedKmh: Float,
    /** null = precisão desconhecida */
    val accuracyM: Float?,
    /** null = sem precisão de velocidade */
    val speedAccuracyKmh: Float?,
    val bearingDeg: Float?,
    val atMs: Long,
)
