package app.dashboard

import app.metrics.Metric
import app.metrics.MetricSet

/**
 * Holds a set, a slot index, its current metric and turboSeen.
 */
data class ReadoutPick(val set: MetricSet, val index: Int, val current: Metric, val turboSeen: Boolean)
