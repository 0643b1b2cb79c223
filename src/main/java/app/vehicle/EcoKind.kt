package app.vehicle

/** Part of the eco score: harsh accelerations, harsh braking, high rpm, idling, gear use, coasting; [label] names its bar. */
enum class EcoKind(val label: String) {
    ACCELERATION("Acelerações"), BRAKING("Frenagens"), HIGH_RPM("Giro alto"), IDLE("Marcha lenta"), GEAR("Uso das marchas"), COASTING("Embalo")
}

/** The part's weight in the overall score: all parts weigh the same, as in the live score. */
val EcoKind.weight: Int get() = 1

/** The tip shown when this part scores low. */
val EcoKind.tip: String
    get() = when (this) {
        EcoKind.ACCELERATION -> "Acelere com mais suavidade nas arrancadas."
        EcoKind.BRAKING -> "Antecipe as frenagens: tire o pé do acelerador mais cedo."
        EcoKind.HIGH_RPM -> "Troque de marcha antes de o giro subir demais."
        EcoKind.IDLE -> "Desligue o motor nas paradas longas."
        EcoKind.GEAR -> "Siga as sugestões de troca de marcha do painel."
        EcoKind.COASTING -> "Ao desacelerar, tire o pé e deixe a marcha engatada para cortar o combustível."
    }
