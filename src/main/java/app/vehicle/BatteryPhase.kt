package app.vehicle

/** Engine phase as the battery watch sees it: not known yet, parked, cranking or running. */
enum class BatteryPhase { UNKNOWN, OFF, CRANKING, RUNNING }
