package app.configurator

/** Click on a filter chip: hands the chip's [item] to [onSelected]; [kind] 0 is a mode chip, 1 a category chip. */
class FilterClick(
    private val kind: Int,
    private val item: String,
    private val onSelected: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelected(item)
    }
}
