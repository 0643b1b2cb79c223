package app.vehicle

/** Part of the eco score: harsh accelerations, harsh braking, high rpm, idling, gear use, coasting. */
enum class EcoKind { ACCELERATION, BRAKING, HIGH_RPM, IDLE, GEAR, COASTING }
