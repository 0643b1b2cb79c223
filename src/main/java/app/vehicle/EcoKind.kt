package app.vehicle

/** Part of the eco score: harsh accelerations, harsh braking, high rpm, idling, gear use, coasting; [label] names its bar. */
enum class EcoKind(val label: String) {
    ACCELERATION("Acelerações"), BRAKING("Frenagens"), HIGH_RPM("Giro alto"), IDLE("Marcha lenta"), GEAR("Uso das marchas"), COASTING("Embalo")
}
