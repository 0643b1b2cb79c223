/*
 * Clears the loading flag, then resets autoplay, position and duration and loads the address
 * looked up by the chapter title, so playback starts from zero.
 */
package app.tutorial

import android.net.Uri
import androidx.compose.runtime.MutableState

class UriUpdater(
    val player: VideoPlayer,
    val uriProvider: (String) -> Uri,
    val source: TutorialChapter,
    val isLoadingFlow: MutableState<Boolean>
) {
    suspend fun run() {
        isLoadingFlow.value = false

        val uri = uriProvider(source.title)
        player.videoUri = uri
        player.autoPlay = true
        player.lastPosition = 0L
        player.setPosition(0L)
        player.durationFlow.longValue = 0L
        player.load(uri)
    }
}
