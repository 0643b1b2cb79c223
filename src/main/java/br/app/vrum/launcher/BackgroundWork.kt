package br.app.vrum.launcher

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.car.DrivingSettings
import br.app.vrum.launcher.device.TripService

/**
 * The launcher's background work: the trip service runs while a job needs it (automatic trips, speed alerts, OBD
 * auto-connect) and a location permission is held, and stops otherwise.
 */
object BackgroundWork {
    fun update(context: Context, needed: Boolean) {
        val located = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (needed && located) {
            // Called from the activity in the foreground, so the service is started directly.
            TripService.start(context, true)
        } else {
            TripService.stop(context)
        }
    }
}

/** The home view model's background-work update, as MainActivity calls it when settings or the resumed state change. */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
fun ViewModel.updateBackgroundWork(context: Context, settings: DrivingSettings, needed: Boolean) =
    BackgroundWork.update(context, needed)
