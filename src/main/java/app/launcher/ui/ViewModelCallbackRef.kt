/*
 * Sends each call through one function type, casting the receiver and the argument as the selector
 * fixed at construction requires. A wrong pairing of selector, receiver and argument fails with
 * ClassCastException when invoked. Selectors 1, 3 and 7 only launch a coroutine in the receiver's
 * viewModelScope and return Unit at once, so callers do not wait for that work. The other
 * selectors return the called member's result.
 */
package app.launcher.ui

import app.car.DrivingSettings
import app.obd.MibeTorRepository
import app.ui3.FeedbackPlayer
import br.app.vrum.launcher.presentation.panel.PanelViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Function reference bound to a view model or activity; the selector picks which member it calls.
 */
class ViewModelCallbackRef(
    private val receiver: Any,
    private val selector: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (selector) {
            // Suspend reference: p1 is the continuation.
            0 -> (MibeTorRepository::readCodes as (MibeTorRepository, Continuation<Any?>) -> Any?)(
                receiver as MibeTorRepository,
                p1 as Continuation<Any?>,
            )
            // The launched coroutine belongs to viewModelScope, so it is cancelled when the view
            // model is cleared.
            1 -> {
                val s = p1 as String
                (receiver as PanelViewModel).viewModelScope.launch { launchAppCoroutine(receiver, s) }
                Unit
            }
            2 -> (receiver as SettingsViewModel).transformSettings(p1 as Function1<DrivingSettings, DrivingSettings>)
            3 -> {
                val s = p1 as String
                (receiver as SettingsViewModel).viewModelScope.launch { ShareTextCoroutine(receiver, s) }
                Unit
            }
            4 -> (receiver as FeedbackPlayer).playTone(p1 as Float)
            // Returns a copy of the given settings with the appearance fields reset to the
            // DrivingSettings.DEFAULT values and the wallpaper URI replaced. The receiver is not
            // used, and any field not listed keeps its value.
            5 -> (p1 as DrivingSettings).copy(
                themeId = DrivingSettings.DEFAULT.themeId,
                accentColor = DrivingSettings.DEFAULT.accentColor,
                backgroundColor = DrivingSettings.DEFAULT.backgroundColor,
                textScale = DrivingSettings.DEFAULT.textScale,
                iconScale = DrivingSettings.DEFAULT.iconScale,
                clockStyle = DrivingSettings.DEFAULT.clockStyle,
                dashboardLayout = DrivingSettings.DEFAULT.dashboardLayout,
                gaugeStyle = DrivingSettings.DEFAULT.gaugeStyle,
                speedometerStyle = DrivingSettings.DEFAULT.speedometerStyle,
                fontFamilyId = DrivingSettings.DEFAULT.fontFamilyId,
                panelOpacity = DrivingSettings.DEFAULT.panelOpacity,
                cornerRadius = DrivingSettings.DEFAULT.cornerRadius,
                colorSchemeId = DrivingSettings.DEFAULT.colorSchemeId,
                wallpaperDim = DrivingSettings.DEFAULT.wallpaperDim,
                wallpaperBlur = DrivingSettings.DEFAULT.wallpaperBlur,
                customWallpaperUri = "",
            )
            6 -> (receiver as SettingsViewModel).transformSettings(p1 as Function1<DrivingSettings, DrivingSettings>)
            7 -> {
                val tripId = p1 as Long
                (receiver as TripsViewModel).viewModelScope.launch { tripCoroutine(receiver, tripId) }
                Unit
            }
            else -> {
                // Every selector outside 0 to 7 ends up here. The argument must be a String, and
                // it is joined to a fixed base with a .mp4 suffix to build the returned Uri.
                val s = p1 as String
                Uri.parse("https://videos.example/tutoriais/" + s + ".mp4")
            }
        }
    }
}
