package app.mibetor.ui

// Runs the action whatever value arrives: a map for kind 0, a flag for the other kinds.
class ActionCallbackAdapter(
    private val action: () -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The value is ignored. Every kind, including unknown ones, runs the action once.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> action()
            1 -> action()
            2 -> action()
            else -> action()
        }
    }
}
