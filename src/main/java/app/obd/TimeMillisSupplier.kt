/*
 * Returns the current wall-clock time in epoch milliseconds on each call.
 */
package app.obd

object TimeMillisSupplier : () -> Long {
    override operator fun invoke(): Long = System.currentTimeMillis()
}
