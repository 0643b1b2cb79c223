/*
 * Reads the state of the DtcEntry given as the second argument, ignoring the receiver; the
 * companion holds one shared instance.
 */
package app.render

public class InstanceSelector(instance: Int) : Function2<Any?, Any?, Any?>  {
    override fun invoke(receiver: Any?, entry: Any?) = (entry as DtcEntry).state.read()

    companion object {
        public val instance: app.render.InstanceSelector
        init {
            instance = InstanceSelector(2)
        }
    }
}
