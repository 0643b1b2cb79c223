package app.contract

/** The instrument layouts' readout sets under the name ScanScreenContent uses. */
typealias LayoutMode = app.metrics.MetricSet

/** A readout under the name ScanScreenContent uses. */
typealias MetricSet = app.metrics.Metric
