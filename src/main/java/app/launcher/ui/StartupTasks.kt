package app.launcher.ui

import android.location.Location
import android.location.LocationManager
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The start's coroutine bodies that StartupCoroutine launches ([completion] is the compiled form's, unused).

/** Loads the installed apps into the home state, for the dock's picker. */
@Suppress("UNUSED_PARAMETER")
fun LoadAppsTask(viewModel: LauncherViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadApps() }

/** The start's first fix ([latitude], [longitude]) handed to the home, which fetches the weather there. */
@Suppress("UNUSED_PARAMETER")
fun LocationUpdateJob(viewModel: LauncherViewModel, latitude: Double, longitude: Double, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.onLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude }) }
