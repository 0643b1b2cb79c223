package app.obd

import app.vehicle.SpeedCalibrationHistory

/** One vehicle's speed-calibration history to save, numbered so a late write never replaces a newer one. */
data class SpeedCalibrationRecord(val sequence: Long, val key: String, val history: SpeedCalibrationHistory)
