package app.mibetor.ui

import app.car.CarCheckup

/**
 * findings is List<*>, so readers must cast its elements themselves.
 */
data class DoneState(val checkup: CarCheckup, val findings: List<*>) : CheckupState {
    /** The check-up with nothing to show below its button (none asked yet), as PanelContent kind 0 compares it. */
    companion object : CheckupState
}
