package app.mibetor.ui

import app.car.DrivingSettings

/**
 * The settings update of the scan's calibration apply (ViewModelAction kind 13 through SlotSelectJob):
 * kind 0 makes [value] the OBD speed's calibration in percent.
 */
class SpeedSemanticsLambda(private val value: Int, private val kind: Int) : (DrivingSettings) -> DrivingSettings {
    override fun invoke(settings: DrivingSettings): DrivingSettings = when (kind) {
        else -> settings.copy(obdCalibrationPct = value)
    }
}
