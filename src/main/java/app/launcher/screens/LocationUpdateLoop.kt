/*
 * Coroutine that, while the activity is resumed and a trip is active, recomputes night mode and
 * screen brightness every minute from the last known location and the current time. The night
 * state goes to the shared NightFlowHolder flow and brightness goes through BrightnessController.
 */
package app.launcher.screens

import app.car.DrivingSettings
import app.media.MediaIcons
import app.ui3.BrightnessController
import app.ui3.NightFlowHolder
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Calendar

class LocationUpdateLoop(
    private val navigationState: DrivingSettings,
    private val viewModel: LauncherViewModel,
    private val activity: MainActivity,
    private val tripActive: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With auto brightness off, the cached brightness state is cleared under the
        // BrightnessController lock, and this runs even when the loop below never starts.
        if (!navigationState.autoBrightness) {
            synchronized(BrightnessController) {
                BrightnessController.cachedState = null
            }
        }
        // This is checked once at the start only, so a later pause or trip change does not stop
        // the loop; only cancelling the coroutine does.
        if (!activity.isResumed || !tripActive) return
        // Refreshes night mode and brightness once a minute until cancelled.
        while (true) {
            // A null location passes null coordinates to both the night check and the brightness
            // update.
            val location = activity.lastKnownLocation()
            NightFlowHolder.flow.updateState(
                null,
                MediaIcons.isNight(
                    location?.latitude,
                    location?.longitude,
                    System.currentTimeMillis(),
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                ),
            )
            BrightnessController.updateBrightness(
                viewModel.context,
                location?.latitude,
                location?.longitude,
                navigationState,
            )
            delay(60_000L)
        }
    }
}
