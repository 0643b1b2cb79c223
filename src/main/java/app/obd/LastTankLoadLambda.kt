package app.obd

import android.util.Log
import app.vehicle.LastTank
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that reads the last recorded tank into [owner] and signals that it was loaded. */
internal fun lastTankLoadBlock(owner: TankRecorder): suspend CoroutineScope.() -> Unit = {
    val result = runCatching { owner.dao.lastTank() }
    result.exceptionOrNull()?.let { error ->
        Log.w("LastTankRecorder", "Could not read the last tank", error)
    }
    val tank: LastTank? = result.getOrNull()
    owner.lastTank = tank
    if (owner.statement.value == null) {
        // A value already present is kept; a failed read still leaves lastTank null and signals
        // the load.
        owner.statement.value = tank
    }
    owner.lastTankLoaded.complete(Unit)
}
