package app.ui.lazy

import androidx.compose.runtime.DisposableEffectResult
import app.ui3.FeedbackPlayer

/** What a disposable effect undoes when it leaves, chosen by [kind]: 9 releases a [FeedbackPlayer] (ble DispatchLambda 19). */
class DisposeHandler(private val kind: Int, private val target: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            9 -> (target as FeedbackPlayer).release()
        }
    }
}
