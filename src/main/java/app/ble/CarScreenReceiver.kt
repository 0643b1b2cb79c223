package app.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Wakes the OBD auto-connect loop when the head unit's screen turns on or off (the car was switched
 * on or off), so a reconnect check runs at once instead of at the next timed pass. Registered
 * NOT_EXPORTED by ObdAutoConnector.
 */
class CarScreenReceiver(private val onScreenEvent: (Unit) -> Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_ON || intent.action == Intent.ACTION_SCREEN_OFF) {
            onScreenEvent(Unit)
        }
    }
}
