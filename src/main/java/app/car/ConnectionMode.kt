package app.car

/** Where the telemetry comes from: nothing, a live adapter or the demo loop. */
enum class ConnectionMode { NONE, LIVE, DEMO }
