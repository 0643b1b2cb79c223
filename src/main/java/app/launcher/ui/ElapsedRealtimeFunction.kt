/*
 * Supplies the milliseconds since boot, including deep sleep, as a function object.
 */
package app.launcher.ui

import android.os.SystemClock

object ElapsedRealtimeFunction : () -> Long {

    override fun invoke(): Long {
        return SystemClock.elapsedRealtime()
    }
}
