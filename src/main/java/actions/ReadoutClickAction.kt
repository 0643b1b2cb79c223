package actions

import app.dashboard.ReadoutPick
import app.launcher.ui.LauncherUiState
import app.metrics.Metric
import app.metrics.MetricSet

/**
 * The hero readouts' slot action, one class for its kinds ([variant]); kind 5 turns a tapped slot index of the wide
 * set into the [ReadoutPick] that [first] (the home's readout handler) opens, with the slot's metric from [second]
 * and whether [third]'s car reports boost (the swap offers Turbo from then on).
 */
class ReadoutClickAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : (Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int) {
        when (variant) {
            5 -> {
                val readouts = second as List<Metric>
                val state = third as LauncherUiState
                val pick = ReadoutPick(MetricSet.WIDE, index, readouts[index], state.telemetry.mapKpa > 0)
                (first as (ReadoutPick) -> Unit).invoke(pick)
            }
            else -> throw IllegalStateException("kind $variant")
        }
    }
}
