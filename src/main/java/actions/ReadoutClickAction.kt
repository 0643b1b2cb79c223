package actions

import app.ble.StateUpdateLambda

/**
 * The hero readouts' slot action under the name CarPanel gives it: `app.ble.StateUpdateLambda` with the same
 * captures, typed as the slot callback; kind 5 turns a tapped slot index of the wide set into the pick that
 * [first] (the home's readout handler) opens.
 */
class ReadoutClickAction(first: Any?, second: Any?, third: Any?, variant: Int) : (Int) -> Unit {
    private val action = StateUpdateLambda(first, second, third, variant)

    override fun invoke(index: Int) {
        action(index)
    }
}
