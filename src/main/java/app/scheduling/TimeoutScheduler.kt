package app.scheduling

import R1.g_2
import android.os.Handler
import app.work.l_2
import java.util.concurrent.TimeUnit
import m2.h_2
import m2.m_2

/**
 * Posts a delayed task on [scheduler]'s handler for each token, 90 minutes
 * after [schedule]; [cancel] removes a token's pending task.
 */
class TimeoutScheduler(
    val scheduler: h_2,
    val callback: m_2,
) {
    /**
     * 90 minutes is 5,400,000 ms.
     */
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pending = mutableMapOf<l_2, Runnable>()

    fun schedule(token: l_2) {
        val command = g_2(this, 8, token)
        synchronized(lock) {
            pending[token] = command
        }
        (scheduler.d as Handler).postDelayed(command, timeoutMillis)
    }

    fun cancel(token: l_2) {
        // Removing under the lock means only one caller gets the command; an unknown token yields
        // null, and nothing is removed.
        val command = synchronized(lock) {
            pending.remove(token)
        }
        command?.let { (scheduler.d as Handler).removeCallbacks(it) }
    }
}
