package app.vehicle

/** Whether the car moves, as the scan screen's state carries it (MibeTorStateBuilder). */
data class MovementSnapshot(val moving: Boolean)
