/*
 * Collects a flow into a produceState scope whenever the lifecycle reaches minState;
 * repeatOnLifecycle cancels the run when the state drops below it and restarts it on return, and a
 * destroyed lifecycle gets no run.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

internal class RepeatOnLifecycleBlock(
    private val lifecycleOwner: Lifecycle,
    private val minState: Lifecycle.State,
    private val block: CoroutineContext,
    private val collector: Flow<Any?>,
) {
    public suspend fun run(value: ProduceStateScope<Any?>) {
        val worker = RepeatOnLifecycleWorker(block, collector, value)
        // The check comes after the worker is built but before the destroyed test, so INITIALIZED
        // always throws IllegalArgumentException.
        require(minState != Lifecycle.State.INITIALIZED) {
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
        }
        if (lifecycleOwner.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        lifecycleOwner.repeatOnLifecycle(minState) {
            worker.run()
        }
    }
}
