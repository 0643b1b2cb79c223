/*
 * Gives a load 20 seconds; a player still loading then has its view stopped and is set to ERROR,
 * or to OFFLINE without a network.
 */
package app.tutorial

import kotlinx.coroutines.delay

class LoadTimeout(val player: VideoPlayer) {

    suspend fun run() {
        if (player.state != PlayerState.LOADING) return
        delay(20_000)

        if (player.state == PlayerState.LOADING) {
            player.videoView?.stopPlayback()
            player.setBuffering(false)
            player.setState(if (player.isNetworkAvailable()) PlayerState.ERROR else PlayerState.OFFLINE)
        }
    }
}
