package app.tutorial

import android.media.MediaPlayer

/** Ends a seek, so the position poller takes over again. */
class SeekCompleteListener(private val player: VideoPlayer) : MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer) {
        player.seeking = false
    }
}

/** Follows the video view's buffering notices. */
class LogTags(private val player: VideoPlayer) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean = when (what) {
        MediaPlayer.MEDIA_INFO_BUFFERING_START -> { player.setBuffering(true); true }
        MediaPlayer.MEDIA_INFO_BUFFERING_END -> { player.setBuffering(false); true }
        else -> false
    }
}
