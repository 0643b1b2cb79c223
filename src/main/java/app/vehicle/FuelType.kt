package app.vehicle

/** Fuel in the tank, as the fuel ledger keeps it apart. */
enum class FuelType { GASOLINA, ETANOL }
