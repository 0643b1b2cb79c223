package app.license

/**
 * Screens of the Pro version; without Pro, opening a [locked] one shows its [title] and [description] instead
 * (LicenseInfoContent). Garage, car scan and themes are the ones the free plan locks (ScreenSelectAction).
 */
enum class LicenseFeature(@JvmField val title: String, @JvmField val description: String, @JvmField val locked: Boolean = true) {
    GARAGE("Meu Carro", "A garagem, com o seu carro, a cor, a foto e os dados dele, é da versão Pro."),
    CAR_SCAN("Vrum Scan", "O diagnóstico do carro pelo adaptador OBD2 (falhas, check-up, consumo e desempenho) é da versão Pro."),
    THEMES("Temas", "Os temas da tela inicial, com fundos, cores e animações, são da versão Pro."),
    DASHBOARD("Painel", "O painel com os mostradores do motor é da versão Pro."),
}
