/*
 * Disposable effect that subscribes to GPS updates on the main looper while location is enabled,
 * feeding each fix to a LocationDispatcher bound to the launcher view model. Whichever cleanup
 * object it settles on is wrapped in the DisposableEffectResult it returns.
 */
package app.launcher.screens

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import app.ble.FixedSpacing
import app.location.LocationUnregister
import app.ui.lazy.DisposableEffectResult
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.device.LocationDispatcher
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import androidx.compose.runtime.DisposableEffectScope

class LocationListenerEffect(
    private val locationEnabled: Boolean,
    private val activity: MainActivity,
    private val viewModel: LauncherViewModel,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Disabled location, a missing location service and a failed request all end with the same
        // FixedSpacing(21) fallback as the cleanup.
        val cleanup: Any = if (locationEnabled) {
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (manager == null) {
                FixedSpacing(21)
            } else {
                val listener = LocationDispatcher(1, viewModel)
                // Starts as the fallback and is replaced only after requestLocationUpdates returns
                // without throwing, so a caught exception keeps the fallback.
                var unregister: Any = FixedSpacing(21)
                try {
                    // Asks for GPS updates at most every 1000 ms with no minimum distance,
                    // delivered on the main looper.
                    manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000L,
                        0f,
                        listener,
                        Looper.getMainLooper(),
                    )
                    unregister = LocationUnregister(manager, 4, listener)
                } catch (e: IllegalArgumentException) {
                    // Both exceptions are logged and swallowed, so the effect still returns a
                    // result instead of failing the composition.
                    Log.w("MainActivity", "No GPS provider on this head unit", e)
                } catch (e: SecurityException) {
                    Log.w("MainActivity", "Location permission revoked", e)
                }
                unregister
            }
        } else {
            FixedSpacing(21)
        }
        return DisposableEffectResult(10, cleanup)
    }
}
