package util

object MathUtils {
    /** [value] no mínimo [min]. */
    fun clamp(value: Long, min: Long): Long = if (value < min) min else value
}
