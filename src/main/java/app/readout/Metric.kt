package app.readout

/** The readouts under the package SettingsUiLambda imports them from. */
typealias Metric = app.metrics.Metric
