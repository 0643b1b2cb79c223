/*
 * Handles the prepared callback for two players, chosen by kind. With kind 0, owner is an
 * AudioPlayer that takes transient, duckable audio focus and then starts. With any other kind,
 * owner is a VideoPlayer whose duration, resume position and state are set up, but only if it has
 * a view.
 */
package app.ui3

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import app.tutorial.PlayerState
import app.tutorial.SeekCompleteListener
import app.tutorial.VideoPlayer

internal class MediaPrepareListener(
    private val kind: Int,
    private val owner: Any,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when (kind) {
            0 -> {
                val player = owner as AudioPlayer
                // Callbacks from a MediaPlayer that is no longer the owner's current player are
                // ignored.
                if (player.player === mp) {
                    val audioManager = player.audioManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                            .setAudioAttributes(AudioPlayer.speechAttributes)
                            .build()
                        // The request is stored on the player so it stays reachable after this
                        // call.
                        player.focusRequest = request
                        audioManager.requestAudioFocus(request)
                    } else {
                        audioManager.requestAudioFocus(null, 3, 3)
                    }
                    mp.start()
                }
            }

            else -> {
                val player = owner as VideoPlayer
                player.videoView?.let { videoView ->
                    player.durationFlow.longValue = mp.duration.toLong().coerceAtLeast(0L)
                    player.setBuffering(false)
                    player.seeking = false
                    mp.setOnSeekCompleteListener(SeekCompleteListener(player))
                    // Seeks only to a position strictly inside the clip. With a 60000 ms duration,
                    // 0 and 60000 do not seek, while 30000 seeks and sets seeking.
                    if (player.lastPosition in 1L..player.durationFlow.longValue - 1L) {
                        player.seeking = true
                        videoView.seekTo(player.lastPosition.toInt())
                        player.setPosition(player.lastPosition)
                    }
                    player.setState(
                        if (player.autoPlay) {
                            videoView.start()
                            PlayerState.PLAYING
                        } else if (player.durationFlow.longValue > 0L && player.lastPosition >= player.durationFlow.longValue) {
                            PlayerState.ENDED
                        } else {
                            PlayerState.PAUSED
                        },
                    )
                }
            }
        }
    }
}
