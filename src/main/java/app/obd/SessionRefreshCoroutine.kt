package app.obd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Restores the saved trips and then marks [TripSession.restored] as done, even when the
 * restore fails, so that anyone waiting on it is never left hanging.
 */
internal fun TripSession.launchRestore(scope: CoroutineScope) {
    scope.launch {
        try {
            restoreTrips()
        } finally {
            // launchReload awaits this, so without the finally a failed restore would leave the
            // reload suspended.
            restored.complete(Unit)
        }
    }
}
