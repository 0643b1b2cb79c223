package app.car

/** Fuel the user declares for the car. */
enum class MibeTorFilter { GASOLINA, ETANOL, FLEX, DIESEL }
