/*
 * Converts location updates into GpsSpeedFix values for a callback, dropping fixes that have no
 * speed.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Build
import app.vehicle.GpsSpeedFix

/**
 * Turns each GPS location that carries a speed into a [GpsSpeedFix] (km/h, accuracies, bearing,
 * elapsed-real-time stamp) for [onFix].
 */
class GpsFixListener(private val onFix: (GpsSpeedFix) -> Unit) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Fixes without a speed are ignored, so `onFix` always gets a speed.
        if (!location.hasSpeed()) return
        val speedAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasSpeedAccuracy()) {
            // Speed accuracy needs API 26. Metres per second times 3.6 gives km/h, for example 10
            // m/s becomes 36 km/h.
            location.speedAccuracyMetersPerSecond * 3.6f
        } else {
            null
        }
        // The stamp is elapsedRealtimeNanos divided by a million, so it is in milliseconds.
        onFix(
            GpsSpeedFix(
                location.speed * 3.6f,
                if (location.hasAccuracy()) location.accuracy else null,
                speedAccuracy,
                if (location.hasBearing()) location.bearing else null,
                location.elapsedRealtimeNanos / 1_000_000,
            ),
        )
    }
}
