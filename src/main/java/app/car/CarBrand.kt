package app.car

/**
 * Home screen layout. Imported profile codes index these by declaration order, so the order
 * stays.
 */
enum class CarBrand(val title: String, val description: String) {
    CARRO("Carro", "O seu carro em destaque na tela inicial"),
    PAINEL("Painel", "Os mostradores do motor na tela inicial"),
    ESTRADA("Estrada", "O carro na estrada, com os dados da viagem"),
    MAPA("Mapa", "O mapa ao lado do carro"),
    MUSICA("Música", "A música em destaque"),
    WIDGETS("Widgets", "Os widgets na tela inicial"),
    MINIMO("Mínimo", "Só o essencial"),
}
