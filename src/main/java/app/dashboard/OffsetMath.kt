package app.dashboard

import androidx.compose.ui.geometry.Offset

/**
 * Offset arithmetic for the Java classes of the panel, which hold offsets as packed longs (x in the
 * high 32 bits, y in the low ones, as Compose packs them); Java can't call the value class's own
 * members.
 */
object OffsetMath {
    @JvmStatic fun of(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic fun y(packed: Long): Float = Float.fromBits(packed.toInt())

    @JvmStatic fun minus(a: Long, b: Long): Long = of(x(a) - x(b), y(a) - y(b))

    @JvmStatic fun plus(a: Long, b: Long): Long = of(x(a) + x(b), y(a) + y(b))

    @JvmStatic fun times(factor: Float, v: Long): Long = of(x(v) * factor, y(v) * factor)

    @JvmStatic fun div(divisor: Float, v: Long): Long = of(x(v) / divisor, y(v) / divisor)

    @JvmStatic fun same(a: Long, b: Long): Boolean = a == b

    @JvmStatic fun hash(packed: Long): Int = packed.hashCode()

    @JvmStatic fun text(packed: Long): String = Offset(x(packed), y(packed)).toString()
}
