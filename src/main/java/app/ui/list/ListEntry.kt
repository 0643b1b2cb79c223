package app.ui.list

/** An entry of a keyed list; DiFactory 22 gives its [key]. */
interface ListEntry {
    val key: Any
}
