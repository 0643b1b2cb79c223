package app.car

/** Fuel the user declares for the car. */
enum class MibeTorFilter {
    GASOLINA, ETANOL, FLEX, DIESEL;

    /** Ethanol share (%) assumed for this fuel when the car doesn't report it (Brazilian gasoline holds 27 %). */
    val ethanolPercent: Int get() = when (this) { GASOLINA -> 27; ETANOL -> 100; FLEX -> 50; DIESEL -> 0 }

    /** [ethanolPercent] under the demo's name. */
    val value: Int get() = ethanolPercent

    /** True when either fuel may be in the tank. */
    val flex: Boolean get() = this == FLEX
}
