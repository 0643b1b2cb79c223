package app.choice

/**
 * Selectable app; filtering dedupes by packageName, sorting uses the label.
 */
internal data class AppChoice(
    val packageName: String,
    val label: String,
)
