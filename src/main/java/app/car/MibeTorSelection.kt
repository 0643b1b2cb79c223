package app.car

/** Car system that a fault code belongs to. */
enum class MibeTorSelection { MOTOR, ALIMENTACAO, ADMISSAO, ARREFECIMENTO, ELETRICO }
