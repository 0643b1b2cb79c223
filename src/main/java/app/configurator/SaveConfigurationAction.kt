/*
 * Collects the configurator's seven state holders into one CarSetup and hands it to onSave
 * whenever the save button invokes this object as a plain function.
 */
package app.configurator

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.car.LauncherEvent
import app.car.WindowTint

/** The configurator's save button: hands the values of the holders on as one [CarSetup]. */
class SaveConfigurationAction(
    private val onSave: (CarSetup) -> Unit,
    private val bodyColor: MutableState<Long?>,
    private val wheelDesign: MutableState<LauncherEvent>,
    private val wheelColor: MutableState<Long?>,
    private val rimSize: MutableIntState,
    private val screenScale: MutableFloatState,
    private val windowTint: MutableState<WindowTint>,
    private val windowTintColor: MutableState<Long>,
) : () -> Unit {
    /**
     * Reads every holder at call time, so edits made after construction are saved.
     */
    override fun invoke() {
        // Arguments are positional; bodyColor and wheelColor are both Long?, so swapping them
        // would still compile.
        onSave(
            CarSetup(
                bodyColor.value, wheelDesign.value, wheelColor.value, rimSize.intValue,
                screenScale.floatValue, windowTint.value, windowTintColor.value,
            ),
        )
    }
}
