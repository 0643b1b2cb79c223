package app.launcher.ui

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences

/**
 * welcomedAtMs is always set; boot count and ignition time may be null.
 */
data class WelcomeMarks(
    val welcomedAtMs: Long,
    val bootCount: Int?,
    val ignitionAtMs: Long?,
) {
    /** Where the marks are kept: welcomed_at, boot_count and ignition_at. */
    lateinit var prefs: SharedPreferences
        private set

    /** Reads the system's boot count. */
    lateinit var resolver: ContentResolver
        private set

    /** The marks store of the app (the view model and the ignition receiver share it). */
    constructor(context: Context) : this(0L, null, null) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        resolver = context.contentResolver
    }

    companion object {
        const val PREFS_NAME = "welcome_marks"
    }
}
