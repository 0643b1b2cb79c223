/*
 * Startup work for the launcher screen that runs only when enabled. It reports the initial load
 * and starts app loading and a pro check in their view models' scopes, then branches on location
 * permission. With permission it starts or stops the trip service and can log the last location.
 * Without permission it may send the screen to the permissions step.
 */
package app.launcher.screens

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.car.DrivingSettings
import app.launcher.ui.LoadAppsTask
import app.launcher.ui.LocationUpdateJob
import app.license2.ProCheckAction
import app.ui.compose2.UiSupport
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.device.TripService
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class StartupCoroutine(
    private val enabled: Boolean,
    private val launcherViewModel: LauncherViewModel,
    private val settingsViewModel: SettingsViewModel,
    private val activity: MainActivity,
    private val tripActive: Boolean,
    private val logLocation: Boolean,
    private val navigationState: DrivingSettings,
    private val permissionPromptShown: MutableState<Boolean>,
    private val screenState: MutableState<LicenseResponse?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!enabled) return
        launcherViewModel.repository.loadReporter.reportSafeInitialLoadIfNeeded()
        // These tasks are launched rather than awaited, so they run in the view model scopes and
        // continue after this coroutine returns.
        launcherViewModel.viewModelScope.launch(block = LoadAppsTask(launcherViewModel, null))
        val applicationContext = activity.applicationContext
        settingsViewModel.viewModelScope.launch(
            block = ProCheckAction(settingsViewModel, applicationContext, null),
        )
        // Either fine or coarse access is enough, and a result of 0 from UiSupport.checkPermission
        // counts as present.
        val hasLocationPermission =
            UiSupport.checkPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == 0 ||
                UiSupport.checkPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == 0
        if (hasLocationPermission) {
            // Runs on every call that has permission, so the service state follows tripActive each
            // time.
            if (tripActive) {
                TripService.start(activity, true)
            } else {
                TripService.stop(activity)
            }
            if (logLocation) {
                // No job is launched when there is no last known location.
                activity.lastKnownLocation()?.let { location ->
                    val latitude = location.latitude
                    val longitude = location.longitude
                    launcherViewModel.viewModelScope.launch(
                        block = LocationUpdateJob(launcherViewModel, latitude, longitude, null),
                    )
                }
            }
        } else if (!permissionPromptShown.value &&
            !navigationState.onboardingDone
        ) {
            // Setting the flag before switching the screen stops later runs from redirecting again
            // while the flag stays true.
            permissionPromptShown.value = true
            screenState.value = LicenseResponse.PERMISSIONS
        }
    }
}
