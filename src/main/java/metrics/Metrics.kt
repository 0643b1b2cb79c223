package metrics

/** The readouts and their groups under the package AppListLambda imports them from. */
typealias Metric = app.metrics.Metric
typealias MetricCategory = app.metrics.MetricCategory
