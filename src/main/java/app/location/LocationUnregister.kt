package app.location

import android.location.LocationListener
import android.location.LocationManager

/** The cleanup of a location request ([kind] 4: GPS updates of the home): stops [listener]'s updates. */
class LocationUnregister(private val manager: LocationManager, val kind: Int, private val listener: LocationListener) : () -> Unit {
    override fun invoke() = manager.removeUpdates(listener)
}
