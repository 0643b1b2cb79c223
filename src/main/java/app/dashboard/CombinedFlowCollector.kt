/*
 * Mirrors two boolean flows into controller.sink: while both are true it stores the result of
 * controller.awaitChange(); otherwise the sink stays null.
 */
package app.dashboard

import app.model.Canvas2
import app.obd.ObdSource
import app.trip.FlowAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class CombinedFlowCollector(
    private val sourceA: FlowAdapter,
    private val sourceB: ObdSource,
    private val controller: Canvas2,
) {
    suspend fun run() {
        val flowA = sourceA.distinctUntilChanged()
        val flowB = sourceB.distinctUntilChanged()
        // Deduplicating the AND means a repeated true does not cancel and restart a pending wait.
        val combined = combine(flowA, flowB) { first, second -> first && second }.distinctUntilChanged()
        // A new value cancels the wait for the previous one; the sink is cleared first.
        combined.collectLatest { enabled ->
            controller.sink.value = null
            if (enabled) {
                controller.sink.value = controller.awaitChange()
            }
        }
    }
}
