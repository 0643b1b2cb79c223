package app.ui

import java.util.Locale

/** Shared formatting and small building blocks of the scan and settings screens. */
object VrumUtils {
    /** Elapsed time as "m:ss", or "h:mm:ss" from one hour on: 65 000 ms shows "1:05". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalSeconds = (millis / 1000L).coerceAtLeast(0L)
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0L) String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }
}
