package app.car

/** Kind of fault code by the OBD mode it was read with: 03, 07 or 0A. */
enum class DtcStatus { CONFIRMADO, PENDENTE, PERMANENTE }
