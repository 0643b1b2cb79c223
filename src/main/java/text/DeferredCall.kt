package text

import U3.h_2

/** Calls [h_2.b] with the captured value and index when invoked. */
class DeferredCall(
    private val target: h_2,
    private val value: String,
    private val index: Int,
) : () -> Any? {
    /**
     * The arguments are fixed at construction; the call runs only on invoke.
     */
    override fun invoke(): Any? = target.b(value, index)
}
