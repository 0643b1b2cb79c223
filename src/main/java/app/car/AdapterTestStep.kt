package app.car

/**
 * Resultado de uma etapa do teste de adaptador. [passed] é tri-estado
 * (null = sem veredito).
 */
data class AdapterTestStep(
    val name: String,
    val passed: Boolean?,
    val detail: String,
)
