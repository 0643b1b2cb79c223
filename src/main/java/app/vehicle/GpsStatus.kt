package app.vehicle

/** GPS side of the speed calibration: not started, listening for fixes, or no GPS. */
enum class GpsStatus { IDLE, LISTENING, NO_GPS }
