package app.vehicle

/**
 * Relatório de calibração de velocidade com o estado do GPS.
 */
data class SpeedCalibrationState(
    val report: SpeedCalibrationReport = SpeedCalibrationReport(),
    val gps: GpsStatus = GpsStatus.IDLE,
) {
    /** The report under the name the calibration apply reads (ViewModelAction kind 13). */
    val result: SpeedCalibrationReport get() = report

    /** The GPS status under the name the calibration reset sets (DiscoveryResetter). */
    fun copy(status: GpsStatus): SpeedCalibrationState = copy(gps = status)
}
