/*
 * One receiver type serves three targets chosen by kind: screen on/off broadcasts for
 * PlaybackStatus, a route refresh for SteeringRouteResolver, or any other intent passed to
 * CarDataRepository.
 */
package app.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.CarDataRepository
import app.steering.SteeringRouteResolver

class EventReceiver(
    private val kind: Int,
    private val target: Any,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                when (intent.action) {
                    Intent.ACTION_SCREEN_ON -> {
                        target as PlaybackStatus
                        val timer = target.screenTimer
                        val now = target.clock()
                        synchronized(timer) {
                            val offSince = timer.offSince
                            timer.offSince = null
                            // A pause only ends after the screen stayed off for two minutes.
                            val keepPaused = timer.paused && (offSince == null || now - offSince < 120000L)
                            // Example: paused and off since 1000, screen on at 61000 gives 60000 <
                            // 120000, so it stays paused. On at 200000 instead, it resumes with
                            // count 0 and startedAt 200000. A pause with no recorded off time
                            // stays, and an unpaused timer is always restarted.
                            if (!keepPaused) {
                                timer.paused = false
                                timer.count = 0
                                timer.startedAt = now
                            }
                        }
                        // Sends a wake-up on events, which PollingCoroutine waits for with
                        // receive, even while the timer stays paused.
                        target.events.trySend(Unit)
                    }
                    Intent.ACTION_SCREEN_OFF -> (target as PlaybackStatus).screenTimer.onScreenOff(target.clock())
                }
            }
            1 -> {
                (target as SteeringRouteResolver).update()
            }
            else -> {
                target as CarDataRepository
                target.handleIntent(intent)
            }
        }
    }
}
