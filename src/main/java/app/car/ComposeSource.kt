package app.car

/**
 * Where the home speed comes from. Matched by ordinal: AUTO uses the car's speed when it has one,
 * OBD only with live telemetry, GPS keeps the corrected GPS speed.
 */
enum class ComposeSource { AUTO, OBD, GPS }

/** The settings screen's name for the speed source. */
typealias SpeedSource = ComposeSource
