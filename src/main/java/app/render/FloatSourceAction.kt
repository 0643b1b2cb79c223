/*
 * Reads the tracker's current value for kind 0 and its maximum for any other kind, as a Float.
 */
package app.render

class FloatSourceAction(
    val source: ControlButtons,
    val kind: Int,
) : Function0<Float> {
    override fun invoke(): Float = when (kind) {
        0 -> source.tracker.current.read().toFloat()
        else -> source.tracker.maximum.read().toFloat()
    }
}
