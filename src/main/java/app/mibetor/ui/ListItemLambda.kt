package app.mibetor.ui

// Content type lookup for list items; every item has no content type.
class ListItemLambda(
    private val listConfig: List<*>,
    private val kind: Int
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside listConfig, even though the result is
        // discarded.
        listConfig[index]
        return null
    }
}
