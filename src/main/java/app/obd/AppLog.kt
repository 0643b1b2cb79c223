package app.obd

import android.util.Log

/** The OBD parts' log of failures they recover from. */
object AppLog {
    fun v(message: String, error: Throwable?) {
        Log.v("Vrum", message, error)
    }
}
