/*
 * Clamps a float into a range and writes the result, with the range and precision, as RangeInfo
 * under the range key of a semantics scope.
 */
package app.render

import app.range.FloatBounds
import app.semantics.RangeInfo
import app.semantics.SemanticsKeys
import app.semantics.SemanticsScope

class CoerceFloatAction(
    val value: Float,
    val range: FloatBounds,
    val precision: Int,
) : Function1<Any, Unit> {
    override fun invoke(target: Any) {
        val scope = target as SemanticsScope
        val defaults = RangeInfo.Companion
        var coerced = value
        // An empty range throws before anything is written to the scope.
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        val start = range.start
        // start replaces the value only when lessOrEqual(value, start) holds and
        // lessOrEqual(start, value) does not; end is tested the same way only when start did not
        // apply.
        if (FloatBounds.lessOrEqual(coerced, start) && !FloatBounds.lessOrEqual(start, coerced)) {
            coerced = start
        } else {
            val end = range.end
            if (FloatBounds.lessOrEqual(end, coerced) && !FloatBounds.lessOrEqual(coerced, end)) {
                coerced = end
            }
        }
        val info = RangeInfo(coerced, range, precision)
        val key = SemanticsKeys.rangeKey
        key.put(scope, info)
    }
}
