package app.health

/** The engine-health summary the readout inputs carry: the FAULTS readout's [app.metric.Health]. */
typealias HealthSummary = app.metric.Health
