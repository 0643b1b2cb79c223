package app.location

import android.content.Context
import android.location.LocationManager
import android.os.SystemClock

/**
 * The GPS side of the speed calibration: the context to reach the location service, the clock of
 * the fixes, and the listener registered for them.
 */
class LocationSource(val context: Context) {
    /** The listener registered with the location service, null while none is. */
    @Volatile
    var listener: GpsFixListener? = null

    /** The clock of the fixes (elapsed real time), in milliseconds. */
    fun nowMillis(): Long = SystemClock.elapsedRealtime()

    /** Unregisters the current listener, if any. */
    fun stopListening() {
        val current = listener ?: return
        listener = null
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(current)
    }
}
