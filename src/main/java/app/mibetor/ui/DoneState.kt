package app.mibetor.ui

import app.car.CarCheckup

/**
 * findings is List<*>, so readers must cast its elements themselves.
 */
data class DoneState(val checkup: CarCheckup, val findings: List<*>) : CheckupState
