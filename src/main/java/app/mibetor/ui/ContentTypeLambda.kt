package app.mibetor.ui

/** The content type of a lazy list's or grid's item at an index: none (null), as `items` gives by default. */
class ContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
