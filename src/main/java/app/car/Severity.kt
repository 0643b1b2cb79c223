package app.car

/** How serious a fault code is; INDEFINIDA for codes the catalog does not know. */
enum class Severity { BAIXA, MODERADA, ALTA, INDEFINIDA }
