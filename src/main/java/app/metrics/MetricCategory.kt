package app.metrics

/** The groups the readout picker (AppListLambda mode 1) lists the readouts under, with their headers. */
enum class MetricCategory(val label: String) {
    MOTOR("Motor"),
    COMBUSTIVEL("Combustível"),
    VIAGEM("Viagem"),
    SAUDE("Saúde do carro"),
}
