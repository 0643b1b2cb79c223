/*
 * While the player is PLAYING, copies the view's position into it every 250 ms and skips reads
 * during a seek; it returns once the state changes.
 */
package app.tutorial

import kotlinx.coroutines.delay

class PositionPoller(val player: VideoPlayer) {

    suspend fun run() {
        while (player.state == PlayerState.PLAYING) {
            val video = player.videoView
            if (video != null && player.state == PlayerState.PLAYING && !player.seeking) {
                player.setPosition(video.currentPosition.toLong())
                player.lastPosition = player.positionFlow.longValue
            }
            delay(250)
        }
    }

}
