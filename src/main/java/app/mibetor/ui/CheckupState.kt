package app.mibetor.ui

import app.car.CarCheckup
import app.car.ObdCheckupReading

/** State of the used-car check-up on the scan screen: idle, reading, done or failed. */
interface CheckupState : Tagged

/** Nothing asked yet. */
object CheckupIdle : CheckupState

/** The check-up is reading the car. */
object CheckupLoading : CheckupState

/** The name the view model's actions give the running check-up. */
typealias CheckupRunning = CheckupLoading

/** The check-up's report and the readings drawn from it, in display order. */
data class CheckupSuccessState(val snapshot: CarCheckup, val readings: List<ObdCheckupReading>) : CheckupState {
    val findings: List<ObdCheckupReading> get() = readings

    /** The report under the name ComposeScreenLambda kind 0 reads. */
    val checkup: CarCheckup get() = snapshot
}

/** The check-up tab's state under the name ComposeScreenLambda kind 0 casts to. */
typealias ScreenState = CheckupState

/** The check-up failed with this message: the first commit's [FailedState], under the name the check-up's callers use. */
typealias CheckupErrorState = FailedState
