package app.vehicle

/** Where a fuel flow figure comes from, best first: the ECU's rate, MAF, speed-density, or a load estimate. */
enum class FuelFlowSource { ECU_RATE, MAF, SPEED_DENSITY, LOAD_ESTIMATE }
