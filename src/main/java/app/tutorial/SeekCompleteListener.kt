package app.tutorial

import android.media.MediaPlayer

/** Ends the player's seek, so PositionPoller reads the view's position again. */
class SeekCompleteListener(private val player: VideoPlayer) : MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer) {
        player.seeking = false
    }
}
