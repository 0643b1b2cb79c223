/*
 * Implements one no-argument callback whose behaviour is picked by case, so a composable can take
 * a single object as an onClick-style lambda. Each case reads its own meaning from the generic
 * target, extra, first and second slots. Case 0 submits a form, 1 records a music-app choice, 2
 * updates a car placement, and any other value moves the launcher screen. The slots must hold the
 * types that case casts to, or invoke throws ClassCastException.
 */
package app.mibetor.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dashboard.CarSlot
import app.dashboard.GhostCarData
import app.launcher.screens.LauncherScreen
import app.launcher.ui.LauncherItem
import app.launcher.ui.MusicAppsConfig
import app.ui3.CarFitOnScreen
import app.ui3.placementChanged
import br.app.vrum.launcher.domain.model.DrivingSettings
import br.app.vrum.launcher.domain.model.fitInside
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.launch

// Callbacks pra passar pros composables; o case escolhe o que invoke faz
internal class LauncherCallback(
    private val target: Any?,
    private val extra: Any?,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val case: Int
) : () -> Unit {

    /**
     * Wiring for case 0: onSubmit becomes target, visible becomes extra, amountText becomes first
     * and nameText becomes second.
     */
    constructor(
        onSubmit: (String, Int) -> Unit,
        amountText: MutableState<String>,
        nameText: MutableState<String>,
        visible: MutableState<Boolean>
    ) : this(onSubmit, visible, amountText, nameText, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (case) {
            0 -> {
                val name = (first as MutableState<String>).value
                // A blank or non-numeric amount falls back to 35000, so "12a" submits 35000.
                val speed = name.toIntOrNull() ?: 35000
                val code = (second as MutableState<String>).value.trim()
                // A blank name skips the submission, but the dialog is still hidden below.
                if (code.isNotEmpty()) {
                    (target as (String, Int) -> Unit)(code, speed)
                }
                (extra as MutableState<Boolean>).value = false
            }

            1 -> {
                val id = (extra as LauncherItem).id.toString()
                (target as (String, List<Any?>) -> Unit)(id, first.value as List<Any?>)
                (second as MutableState<MusicAppsConfig>).value =
                    MusicAppsConfig.OPEN
            }

            2 -> {
                val wheel = (target as Array<CarSlot?>)[0]
                val explorer = first.value as GhostCarData?
                if (wheel != null && explorer != null) {
                    val meta = explorer.meta
                    val fit = fitInside(meta.width, meta.height, wheel.width, wheel.height)
                    val origin = wheel.topLeft
                    val fitted = CarFitOnScreen(
                        fit.scale,
                        origin.x + fit.offsetX,
                        origin.y + fit.offsetY,
                        meta
                    )
                    val boxRef = extra as Array<CarFitOnScreen?>
                    // The stored placement and the callback are updated only when placementChanged
                    // reports a difference, so repeated calls with the same layout do nothing.
                    if (placementChanged(boxRef[0], fitted)) {
                        boxRef[0] = fitted
                        (second.value as (CarFitOnScreen) -> Unit)(fitted)
                    }
                }
            }

            else -> {
                // first.value is read before it is overwritten below, so these checks see the
                // screen being left.
                if (first.value == LauncherScreen.PERMISSIONS && !(target as DrivingSettings).onboardingDone) {
                    val vm = extra as LauncherViewModel
                    vm.viewModelScope.launch {
                        vm.handleWelcome()
                    }
                }
                (first as MutableState<LauncherScreen>).value =
                    if (first.value == LauncherScreen.TUTORIAL) second.value as LauncherScreen else LauncherScreen.HOME
            }
        }
    }
}
