package app.mibetor.ui

/** The car scan screen's tabs, in the order of the tab bar (its icons are picked by ordinal). */
enum class MibeTorTab(val label: String) {
    PAINEL("PAINEL"),
    VIAGEM("VIAGEM"),
    ECO("ECO"),
    BATERIA("BATERIA"),
    CODIGOS("CÓDIGOS"),
    CHECKUP("CHECK-UP"),
    COMBUSTIVEL("COMBUSTÍVEL"),
    DESEMPENHO("TEMPOS"),
    SENSORES("SENSORES"),
    ADAPTADOR("ADAPTADOR"),
}
