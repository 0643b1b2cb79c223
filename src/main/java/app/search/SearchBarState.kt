package app.search

/** A search bar's submit: the typed query, trimmed (ActionInvoker's last kind). */
fun interface SearchBarState {
    fun onSubmit(query: String)
}
