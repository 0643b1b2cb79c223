package app.defaults

/**
 * Function that always returns null.
 */
object NullResultSupplier : () -> Any? {
    /**
     * It keeps no state, so one shared instance serves every caller.
     */
    override fun invoke(): Any? = null
}
