package app.dashboard

/** The readouts' metric under the name the car-scan panels import. */
typealias Metric = app.metrics.Metric
