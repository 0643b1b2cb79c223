package app.math

/** Number helpers of the dialogs. */
object MathUtils {
    /** [value] kept within [min]..[max]. */
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
