package app.ui.compose2

/** The key of a lazy list's or grid's item at an index: [selector] applied to that item. */
class ItemKeyLambda(private val selector: (Any?) -> Any?, private val kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])!!
}
