/*
 * Supplies two content lambdas for the car configurator. One is a button label that reads a
 * custom-colour flag. The other is a flow row of filter chips that writes the chosen wheel design
 * into shared state. Each class wraps a composable lambda, casts it to (Composer, Int) -> Unit and
 * calls it with the caller's composer.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.car.LauncherEvent
import app.configurator.wheelDesignName
import app.theme.AppColors

/** The car configurator's custom-colour button label ([kind] 1): what a tap switches to. */
class StateLabel(private val state: MutableState<Boolean>, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    /**
     * The row scope and the changed flags are ignored. The label is composed with changed 0.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (@Composable {
            // While custom colours are on, the label offers the way back to the ready-made
            // colours.
            Text(if (state.value) "Usar as cores prontas" else "Cor personalizada", color = AppColors.accent)
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** The car configurator's wheel designs: a chip each; a tap picks the design ([rimSize] stays). */
@OptIn(ExperimentalLayoutApi::class)
class WheelDesignOptions(
    private val wheelDesign: MutableState<LauncherEvent>,
    private val rimSize: MutableIntState,
) : (FlowRowScope, Composer, Int) -> Unit {
    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        (@Composable {
            // One chip for each LauncherEvent entry, in declaration order. The chip equal to the
            // current design is shown selected.
            for (design in LauncherEvent.entries) {
                // A tap only replaces the design. `rimSize` is never written here.
                FilterChip(
                    selected = wheelDesign.value == design,
                    onClick = { wheelDesign.value = design },
                    label = { Text(wheelDesignName(design)) },
                )
            }
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
