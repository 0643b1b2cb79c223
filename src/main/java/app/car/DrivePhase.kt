package app.car

/** Phase of a trip: stopped, waiting for the car to move, or recording. */
enum class DrivePhase(val label: String) {
    IDLE("Parada"),
    WAITING_MOVE("Aguardando movimento"),
    RUNNING("Em andamento"),
}
