package app.car

import androidx.compose.runtime.MutableState

/** Settings being edited on screen (ActionLambda 3): the GPS calibration read and replaced in the draft. */
class SettingsDraft(val state: MutableState<DrivingSettings>) {
    fun gpsCalibrationPct(): Int = state.value.gpsCalibrationPct

    fun setGpsCalibrationPct(value: Int) {
        state.value = state.value.copy(gpsCalibrationPct = value)
    }
}
