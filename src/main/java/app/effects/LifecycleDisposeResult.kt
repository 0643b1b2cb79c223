package app.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.tutorial.VideoPlayer

/** What the tutorial player's effect (kind 1) undoes when it leaves: the lifecycle observer goes and the player is released. */
class LifecycleDisposeResult(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val player: VideoPlayer,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        player.release()
    }
}
