/*
 * Forwards the media player's buffering start and end notices to the tutorial VideoPlayer's
 * buffering flag.
 */
package app.tutorial

import android.media.MediaPlayer

/** Follows the video view's buffering notices. */
class LogTags(private val player: VideoPlayer) : MediaPlayer.OnInfoListener {
    /**
     * Returning true marks the notice as handled; any other info code returns false.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean = when (what) {
        MediaPlayer.MEDIA_INFO_BUFFERING_START -> { player.setBuffering(true); true }
        MediaPlayer.MEDIA_INFO_BUFFERING_END -> { player.setBuffering(false); true }
        else -> false
    }
}
