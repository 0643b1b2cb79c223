package app.metric

/** The readouts' metric under the name the hero panel and the sensor texts import. */
typealias Metric = app.metrics.Metric
typealias MetricSet = app.metrics.MetricSet

/** The engine's fault state as the FAULTS readout shows it: OK, a count (null: lamp on, count unknown), or none yet. */
sealed interface Health {
    data object Ok : Health
    data class Faults(val count: Int?) : Health
    data object Pending : Health
    data object NotReported : Health
}
