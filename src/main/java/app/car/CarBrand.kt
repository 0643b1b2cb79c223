package app.car

/**
 * Home screen layout. Imported profile codes index these by declaration order, so the order
 * stays.
 */
enum class CarBrand { CARRO, PAINEL, ESTRADA, MAPA, MUSICA, WIDGETS, MINIMO }
