package app.car

/**
 * Um atalho de app do launcher.
 *
 *  - [position] é a ordem de exibição.
 *  - [isDock] indica se o atalho fica na dock.
 */
data class AppShortcut(
    val packageName: String,
    val label: String,
    val position: Int,
    val isDock: Boolean,
)
