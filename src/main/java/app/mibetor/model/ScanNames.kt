package app.mibetor.model

// The scan screen's flow values under the names AssetImageLoader's state factory gives them.

/** The live readings. */
typealias ScanSnapshot = app.car.TelemetrySnapshot

/** The settings the scan reads. */
typealias ScanSettings = app.car.DrivingSettings

/** The check-up's status. */
typealias ScanStatus = app.mibetor.ui.CheckupState
