package app.metrics

/**
 * The fifteen readouts a home tile can show, in the order the gauge layouts list them. The panels
 * name some of them by a second name (MOTOR for COOLANT, TURBO for BOOST ...): those stand in the
 * companion, as the same entries.
 */
enum class Metric {
    COOLANT, BOOST, SPEED, BATTERY, TRIP_KM, MEDIUM, AUTONOMY, FUEL_LEVEL, RPM, GEAR, COST, AVG, ECO_SCORE, OIL_TEMP, FAULTS;

    /** The group the readout picker lists this readout under. */
    val category: MetricCategory
        get() = when (this) {
            COOLANT, BOOST, RPM, GEAR, OIL_TEMP -> MetricCategory.MOTOR
            MEDIUM, AUTONOMY, FUEL_LEVEL -> MetricCategory.COMBUSTIVEL
            SPEED, TRIP_KM, COST, AVG -> MetricCategory.VIAGEM
            BATTERY, ECO_SCORE, FAULTS -> MetricCategory.SAUDE
        }

    companion object {
        @JvmField val MOTOR = COOLANT
        @JvmField val TURBO = BOOST
        @JvmField val TRIP = TRIP_KM
        @JvmField val ECONOMY = MEDIUM
        @JvmField val RANGE = AUTONOMY
        @JvmField val TRIP_COST = COST
        @JvmField val TRIP_AVG = AVG
        @JvmField val ECO = ECO_SCORE
    }
}
