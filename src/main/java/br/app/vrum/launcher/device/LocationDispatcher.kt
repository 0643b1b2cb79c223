/*
 * Routes each location fix to one of two receivers picked by type: TYPE_TRIP forwards it to a
 * TripService, and any other value treats target as a LauncherViewModel, stores a rounded km/h
 * speed and restarts its speed-limit check.
 */
package br.app.vrum.launcher.device

import android.location.Location
import android.location.LocationListener
import androidx.lifecycle.viewModelScope
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class LocationDispatcher(
    val type: Int,
    val target: Any,
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        when (type) {
            // target must be a TripService here, or the cast throws ClassCastException.
            TYPE_TRIP -> (target as TripService).dispatchLocation(location)
            else -> {
                val viewModel = target as LauncherViewModel
                // m/s to km/h; anything below 2 km/h counts as standing still
                val speed = if (location.hasSpeed()) {
                    // For example, 10 m/s gives 36 km/h, and 0.5 m/s gives 1.8 km/h, which is
                    // stored as 0.
                    val kmh = location.speed * 3.6f
                    if (kmh < 2f) 0 else kmh.roundToInt()
                } else {
                    0
                }
                viewModel.gpsSpeedKmh.value = speed
                // Cancelling the previous job leaves only the check for the newest fix running.
                viewModel.locationJob?.cancel()
                viewModel.locationJob = viewModel.viewModelScope.launch {
                    viewModel.checkSpeedLimit()
                }
            }
        }
    }

    companion object {
        const val TYPE_TRIP: Int = 0
    }
}
