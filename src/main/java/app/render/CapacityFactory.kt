/*
 * Creates a new DtcEntry with the stored capacity on every call.
 */
package app.render

class CapacityFactory(val capacity: Int) : Function0<DtcEntry> {
    override fun invoke() = DtcEntry(capacity)
}
