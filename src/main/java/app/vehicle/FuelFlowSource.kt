package app.vehicle

/**
 * Where a fuel flow figure comes from, best first: the ECU's rate, MAF, speed-density, or a load
 * estimate. [label] is what the fuel panel shows.
 */
enum class FuelFlowSource(val label: String) {
    ECU_RATE("Consumo informado pela central"),
    MAF("Fluxo de ar (MAF)"),
    SPEED_DENSITY("Pressão do coletor (MAP)"),
    LOAD_ESTIMATE("Estimativa pela carga"),
}

/** The fuel panel's name for the flow source. */
typealias ConsumptionSource = FuelFlowSource
