package app.mibetor.ui

import app.car.DrivingSettings

/**
 * A settings update by [kind]: 3 makes [value] the home car's rim size in inches (the car panel's size,
 * through app.launcher.ui.PostIntEventEffect); the others (0, the scan's calibration apply: ViewModelAction
 * kind 13 through SlotSelectJob) make it the OBD speed's calibration in percent.
 */
class SpeedSemanticsLambda(private val value: Int, private val kind: Int) : (DrivingSettings) -> DrivingSettings {
    override fun invoke(settings: DrivingSettings): DrivingSettings = when (kind) {
        3 -> settings.copy(wheelSizeInch = value)
        else -> settings.copy(obdCalibrationPct = value)
    }
}
