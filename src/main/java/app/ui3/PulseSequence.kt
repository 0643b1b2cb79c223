/*
 * Runs the two animations one after the other, since each animateTo suspends until it ends. After
 * 450 + 1600 ms of animation and a 1200 ms pause, onFinished runs about 3.25 s in.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** Animates both values to 1, waits 1.2 s, then calls [onFinished]. */
class PulseSequence(
    private val firstAnim: Animatable<Float, AnimationVector1D>,
    private val secondAnim: Animatable<Float, AnimationVector1D>,
    private val onFinished: () -> Unit,
) {
    suspend fun run() {
        firstAnim.animateTo(1f, tween(durationMillis = 450))
        secondAnim.animateTo(1f, tween(durationMillis = 1600, easing = androidx.compose.animation.core.FastOutSlowInEasing))
        kotlinx.coroutines.delay(1200L)
        // This is skipped if the coroutine is cancelled first, because animateTo and delay then
        // throw.
        onFinished()
    }
}
