package pro

/** Screens of the Pro version; without Pro, opening one shows its [title] and [description] instead. */
enum class ProFeature(val title: String, val description: String) {
    CAR_SCAN("Vrum Scan", "O diagnóstico do carro pelo adaptador OBD2 (falhas, check-up, consumo e desempenho) é da versão Pro."),
    DASHBOARD("Painel", "O painel com os mostradores do motor é da versão Pro."),
    TRIPS("Viagens", "O histórico de viagens, com gasto e nota eco, é da versão Pro."),
}
