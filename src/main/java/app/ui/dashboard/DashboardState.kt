package app.ui.dashboard

import app.car.TelemetrySnapshot

/** What the OBD dashboard shows: the adapter's live readings. */
data class DashboardState(val telemetry: TelemetrySnapshot = TelemetrySnapshot())
