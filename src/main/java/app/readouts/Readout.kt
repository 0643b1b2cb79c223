package app.readouts

/** A hero readout (StateUpdateLambda 4/5): the metric, and the slot set it stands in. */
typealias Readout = app.metrics.Metric
typealias ReadoutSize = app.metrics.MetricSet
