package app.vehicle

/**
 * Relatório de calibração de velocidade com o estado do GPS.
 */
data class SpeedCalibrationState(
    val report: SpeedCalibrationReport = SpeedCalibrationReport(),
    val gps: GpsStatus = GpsStatus.IDLE,
)
