package app.navigation

/** A registry of back callbacks that works out again which of them are enabled (ViewModelAction kinds 6 and 7). */
fun interface BackCallbackRegistry {
    fun refresh()
}
