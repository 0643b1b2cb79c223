/*
 * Serves as one function object for many call sites: invoke casts its argument and the three
 * captured slots to the types the chosen variant expects, then updates Compose or flow state or
 * calls captured lambdas. ObdBluetoothPairer.scanForDevices hands found adapters to variant 0. The
 * slots carry no types, so whoever builds an instance must pair each variant with slot values of
 * exactly the kinds that branch casts to.
 */
package app.ble

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.actions.LauncherAction
import app.car.GarageCar
import app.car.ObdDeviceItem
import app.car.RenderFitter
import app.configurator.CarSetup
import app.dashboard.ReadoutPick
import app.home.HomeMode
import app.launcher.ui.AppSheetState
import app.launcher.ui.AppSlot
import app.launcher.ui.LauncherUiState
import app.launcher.ui.SettingsChange
import app.media.importPickedImage
import app.readouts.Readout
import app.readouts.ReadoutSize
import app.ui3.CabinRenderState
import app.ui3.CarFitOnScreen
import app.ui3.placementChanged as fitChanged
import app.vehicle.ObdAdapters
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One callback object shared by several screens: [variant] picks which callback
 * runs, and [first], [second] and [third] hold what it captured.
 */
class StateUpdateLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : (Any?) -> Any? {

    /**
     * Each cast is unchecked, so a slot or argument of the wrong kind fails with
     * ClassCastException only when that branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (variant) {
            0 -> {
                val found = argument as ObdDeviceItem
                val discovered = first as MutableStateFlow<List<ObdDeviceItem>>
                // An earlier entry for the same adapter is replaced by the fresh one.
                discovered.update { devices -> devices.filter { it.address != found.address } + found }
                (second as AdapterPickerState).entries.update {
                    // The picker list is rebuilt from the captured list in third and the whole
                    // discovered list, not just the new item.
                    ObdAdapters.merge(third as List<ObdDeviceItem>, discovered.value)
                }
            }
            1 -> {
                val coords = argument as LayoutCoordinates
                val meta = (first as CabinRenderState).meta
                // The car is fitted into the layout's pixel size, and then its top corners are
                // mapped into window coordinates.
                val fit = RenderFitter.fit(meta.width, meta.height, coords.size.width, coords.size.height)
                val topLeft = coords.localToWindow(Offset(fit.left, fit.top))
                val topRight = coords.localToWindow(Offset(meta.width * fit.scale + fit.left, fit.top))
                // The scale is the car's on-screen width in window units divided by its own width.
                // With no transform between layout and window, a width of 1000 at fit.scale 0.5
                // gives 500 / 1000 = 0.5.
                val placement = CarFitOnScreen((topRight.x - topLeft.x) / meta.width, topLeft.x, topLeft.y, meta)
                val current = second as MutableState<CarFitOnScreen?>
                // State is written and the listener is called only when fitChanged reports a
                // difference, so repeated layout passes with the same placement stay silent.
                if (fitChanged(current.value, placement)) {
                    current.value = placement
                    (third as MutableState<((CarFitOnScreen) -> Unit)?>).value?.invoke(placement)
                }
            }
            2 -> {
                val setup = argument as CarSetup
                (third as MutableState<Any?>).value = null
                (first as (GarageCar, CarSetup) -> Unit).invoke(second as GarageCar, setup)
            }
            3 -> {
                val pkg = argument as String
                (first as (Int?, String) -> Unit).invoke((second as AppSlot).index, pkg)
                (third as MutableState<AppSheetState>).value = AppSheetState.OPEN
            }
            4 -> {
                val readout = argument as Readout
                (first as (ReadoutPick, Readout) -> Unit).invoke(second as ReadoutPick, readout)
                (third as MutableState<Any?>).value = null
            }
            5 -> {
                val index = argument as Int
                val pick = ReadoutPick(
                    ReadoutSize.WIDE,
                    index,
                    (second as ArrayList<*>)[index] as Readout,
                    (third as LauncherUiState).dashboard.units,
                )
                (first as (ReadoutPick) -> Unit).invoke(pick)
            }
            6 -> {
                val uri = argument as Uri?
                if (uri != null) {
                    (first as CoroutineScope).launch {
                        importPickedImage(second as Context, uri, third as (Any?) -> Unit)
                    }
                }
            }
            7 -> {
                val value = argument as Float
                (second as MutableState<Boolean>).value = true
                (third as MutableFloatState).floatValue = value
                (first as () -> Unit).invoke()
            }
            8 -> {
                val action = argument as LauncherAction
                when (action.ordinal) {
                    0 -> (first as ActivityResultLauncher<Array<String>>).launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                    )
                    // Below API 33 this request is skipped.
                    1 -> if (Build.VERSION.SDK_INT >= 33) {
                        (second as ActivityResultLauncher<String>).launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    8 -> {
                        val activity = third as MainActivity
                        activity.getSharedPreferences("vrum_unit", 0).edit().putBoolean("duraspeed_ok", true)
                            .apply()
                        // Bumping the counter after the preference write changes state that
                        // readers of settingsVersion can observe.
                        activity.settingsVersion.intValue = activity.settingsVersion.intValue + 1
                    }
                    else -> (third as MainActivity).handleAction(action)
                }
            }
            9 -> {
                val confirmed = argument as Boolean
                (third as MutableState<Boolean>).value = false
                (first as SettingsViewModel).update(SettingsChange(14))
                // The flag is cleared and the settings update is sent whatever the answer is. The
                // extra callback runs only when confirmed is true.
                if (confirmed) {
                    (second as (Any?) -> Unit).invoke(null)
                }
            }
            else -> {
                (first as MutableState<String?>).value = argument as String?
                val mode = second as MutableState<HomeMode>
                // The current mode is saved only if it is not TUTORIAL already, so entering
                // TUTORIAL twice keeps the mode that came before it.
                if (mode.value != HomeMode.TUTORIAL) {
                    (third as MutableState<HomeMode>).value = mode.value
                }
                mode.value = HomeMode.TUTORIAL
            }
        }
        // Every variant returns Unit.
        return Unit
    }
}
