package app.math

/** Number helpers that the dashboard and its dialogs share. */
object MathUtils {
    /** [value] kept within [min]..[max]. */
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
