/*
 * Holds two optional timestamps; toString labels the value State instead of PlaybackState2.
 */
package app.media

@ConsistentCopyVisibility
data class PlaybackState2 internal constructor(val audioSince: Long?, val lastPlayingAt: Long?) {
    override fun toString(): String = "State(audioSince=$audioSince, lastPlayingAt=$lastPlayingAt)"
}
