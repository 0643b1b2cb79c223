package app.vehicle

/**
 * Histórico de razões OBD/GPS e da distância acumulada em km.
 */
data class SpeedCalibrationHistory(
    val ratios: List<Float> = emptyList(),
    val km: Double = 0.0,
)
