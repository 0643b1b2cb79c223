package app.obd

import app.media.PlaybackState3

/**
 * Reads the playback state from a set of extras: [PlaybackState3.PLAYING] when the playing flag
 * is set, [PlaybackState3.PAUSED] when the paused flag is set or the playing flag is false, and
 * null when neither says anything.
 */
internal fun playbackStateMapper(
    playingKey: String,
    pausedKey: String
): (Map<String, Any?>) -> PlaybackState3? = { extras ->
    when {
        extras[playingKey] == true -> PlaybackState3.PLAYING
        // Only Boolean values match, so a string "true" falls through to null. A true playing flag
        // wins over the paused flag.
        extras[pausedKey] == true || extras[playingKey] == false -> PlaybackState3.PAUSED
        else -> null
    }
}
