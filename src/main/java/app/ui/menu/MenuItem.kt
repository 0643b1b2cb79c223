package app.ui.menu

/**
 * The main menu's entries, in their order on screen. [alwaysShown] entries stand in every menu;
 * the others (the Pro offer) only in the full one.
 */
enum class MenuItem(val label: String, val alwaysShown: Boolean) {
    GARAGE("Garagem", true),
    THEMES("Temas", true),
    TRIPS("Viagens", true),
    PRO("Pro", false),
}
