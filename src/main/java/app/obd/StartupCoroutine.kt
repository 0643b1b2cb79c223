package app.obd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Waits until the saved trips have been restored, then reloads them. */
internal fun TripSession.launchReload(scope: CoroutineScope) {
    scope.launch {
        // launchRestore completes this even when restoring fails, so the reload still runs.
        restored.await()
        reloadTrips()
    }
}
