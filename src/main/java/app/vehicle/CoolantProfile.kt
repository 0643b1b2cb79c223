package app.vehicle

import java.util.TreeMap
import kotlin.math.ceil

data class CoolantProfile(val counts: Map<Int, Int> = emptyMap()) {
    // Nearest-rank percentile: the lowest temperature whose cumulative count
    // reaches q of the total; null when it is never reached.
    fun percentile(q: Double): Int? {
        val total = counts.values.sum()
        // Example: a total of 240 at q 0.95 gives target 228; empty counts give target 1 and
        // return null.
        val target = ceil(total * q).toInt().coerceAtLeast(1)
        var acc = 0
        for ((temp, count) in counts.toSortedMap()) {
            if (acc + count >= target) {
                return temp
            }
            acc += count
        }
        return null
    }
}
