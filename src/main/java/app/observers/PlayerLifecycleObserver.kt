package app.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.tutorial.VideoPlayer

/** Follows the tutorial screen's lifecycle for its [VideoPlayer] (kind 1): the video pauses when the screen stops. */
class PlayerLifecycleObserver(private val kind: Int, private val player: VideoPlayer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) player.pause()
    }
}
