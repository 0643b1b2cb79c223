package app.dashboard

import app.metrics.Metric
import app.metrics.MetricSet

/**
 * Holds a set, a slot index, its current metric and turboSeen.
 */
data class ReadoutPick(val set: MetricSet, val index: Int, val current: Metric, val turboSeen: Boolean) {
    /** The set, the slot and turboSeen under the names the readout swap (SettingsUiLambda 8) reads. */
    val screen: MetricSet get() = this.set
    val slot: Int get() = index
    val variant: Boolean get() = turboSeen
}
