/*
 * Collects the flow into the produceState scope, either directly in the caller's context or, when
 * a context is given, inside withContext through CollectFlowSuspend.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

public class RepeatOnLifecycleWorker(
    private val block: CoroutineContext,
    private val collector: Flow<Any?>,
    private val scope: ProduceStateScope<Any?>,
) {
    public suspend fun run() {
        // An empty context needs no switch and uses collector kind 0 rather than 1.
        if (block == EmptyCoroutineContext) {
            collector.collect(FlowCollectorAction(scope, 0))
            return
        }
        withContext(block) {
            CollectFlowSuspend(collector, scope).collectFlow()
        }
    }
}
