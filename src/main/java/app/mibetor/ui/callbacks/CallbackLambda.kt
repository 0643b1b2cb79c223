package app.mibetor.ui.callbacks

/** Hands [argument] to [callback] (ContentLambda's tab and option taps, kinds 7 and 15). */
class CallbackLambda(private val callback: Any, private val kind: Int, private val argument: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Unit)(argument)
    }
}
