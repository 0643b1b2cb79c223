package app.car

/** Whether oil pressure can be read: not yet known, reading, no code for this maker, or no answer. */
enum class OilPressureSupport { UNKNOWN, READING, NO_CODE_FOR_MAKER, CAR_DOES_NOT_ANSWER }
