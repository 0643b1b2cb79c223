package app.choice

/**
 * Selectable app; filtering dedupes by packageName, sorting uses the label.
 */
internal data class AppChoice(
    val packageName: String,
    val label: String,
) {
    /** The package under the name a choice row's callback reads (ActionInvoker kind 25). */
    val id: String get() = packageName
}
