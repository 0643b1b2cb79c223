/*
 * Collects the flow into a produceState scope through a FlowCollectorAction of kind 1;
 * RepeatOnLifecycleWorker uses it when switching context.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

internal class CollectFlowSuspend(
    private val flow: Flow<Any?>,
    private val scope: ProduceStateScope<Any?>,
) {
    public suspend fun collectFlow() {
        flow.collect(FlowCollectorAction(scope, 1))
    }
}
