package app.vehicle

/** Fuel in the tank, as the fuel ledger keeps it apart; [label] is its name on screen. */
enum class FuelType(val label: String) { GASOLINA("Gasolina"), ETANOL("Etanol") }
