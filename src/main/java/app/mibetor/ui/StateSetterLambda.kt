package app.mibetor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.car.CarOption
import app.car.DrivingSettings
import app.dashboard.ReadoutPick
import app.options.OptionItem

// Shared setter for several state holders; `kind` selects the expected value type.
class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Each numbered kind stores the value and returns Unit; only the else branch returns a value
     * and leaves the state untouched.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Each cast throws ClassCastException if the caller passes a different type than its
            // kind expects.
            0 -> state.value = (value as String)
            1 -> state.value = (value as String)
            2 -> state.value = (value as CarOption)
            3 -> state.value = (value as Long)
            4 -> state.value = (value as List<*>)
            5 -> state.value = (value as ReadoutPick)
            // Kinds 6 to 8 store the item's value, not the OptionItem itself.
            6 -> state.value = (value as OptionItem).value
            7 -> state.value = (value as OptionItem).value
            8 -> state.value = (value as OptionItem).value
            // Kind 9 stores the result of B at Offset.Zero, not the coordinates themselves.
            9 -> state.value = (value as LayoutCoordinates).localToRoot(Offset.Zero)
            // The else branch reads state.value as a String, so that state must already hold one.
            10 -> state.value = (value as String)
            // Only the label changes; every other setting keeps its current value.
            else -> return (value as DrivingSettings).copy(
                label = (state.value as String).trim()
            )
        }
        return Unit
    }
}

/** A setter over a text state (DelayedCallback's typed name): the same kinds as the class. */
@Suppress("UNCHECKED_CAST")
fun StateSetterLambda(state: MutableState<String>, kind: Int) = StateSetterLambda(state as MutableState<Any?>, kind)
