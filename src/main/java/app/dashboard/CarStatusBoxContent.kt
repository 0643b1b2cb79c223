/*
 * Composes the car status area once loading ends: a gauge hero section filling the box, with a
 * bottom bar of status label and action buttons over it. Content needs the enclosing
 * BoxWithConstraints scope for its size and for align. A panel-height float state starts at 330,
 * is passed to HeroGaugeSection as a setter and feeds HeroLayoutFactory, so a reported height
 * rebuilds the layout.
 */
package app.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.launcher.ui.LauncherUiState

class CarStatusBoxContent(
    private val status: CarTheme?,
    private val state: LauncherUiState,
    private val ratioSetting: Color,
    private val onProAction: () -> Unit,
    private val onFreeAction: () -> Unit,
    private val onScanAction: () -> Unit,
) {
    @Composable
    fun Content(
        maxHeight: BoxWithConstraintsScope,
    ) {
        // Nothing is shown while the status is still loading.
        if (status != CarTheme.LOADING) {
            val isPro = status == CarTheme.PRO
            val cars = state.selectedCar
            val carSettings = state.settings
            // Keyed on the pro flag, the car's ratioSetting and the selected car id, so any change
            // to them resets the height to 330.
            val modifier = remember(isPro, cars?.ratioSetting, carSettings.selectedCarId) {
                mutableFloatStateOf(330f)
            }
            // Reading floatValue during composition makes a height change rebuild the layout.
            val layout = remember(maxHeight.maxWidth, maxHeight.maxHeight, modifier.floatValue) {
                HeroLayoutFactory.createHeroLayout(maxHeight.maxWidth.value, maxHeight.maxHeight.value, modifier.floatValue)
            }

            val action = if (isPro) onProAction else onFreeAction
            val onPanelHeightChange: (Float) -> Unit = remember(modifier) {
                { height -> modifier.floatValue = height }
            }

            HeroGaugeSection(
                state,
                ratioSetting,
                isPro,
                layout,
                action,
                onScanAction,
                onFreeAction,
                onPanelHeightChange,
                Modifier.fillMaxSize(),
            )
            // align exists only in a box scope, hence the with block that pins the bar to the
            // bottom centre.
            val bottomBar = with(maxHeight) { Modifier.align(Alignment.BottomCenter) }
            Row(
                modifier = bottomBar.fillMaxWidth().height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted box and the weighted spacer split the leftover width equally, which
                // centres the buttons.
                BoxWithConstraints(Modifier.weight(1f)) {
                    CarStatusLabel(state, isPro, layout)
                }
                CarActionButtons(state.connectionState, carSettings.carName, onScanAction, onFreeAction)
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
