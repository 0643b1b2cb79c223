package app.vehicle

import app.car.FaultCode

/** "1 [one]" or "[n] [many]" (see [FuelMath.pluralize]). */
fun Int.countPhrase(one: String, many: String): String = FuelMath.pluralize(this, one, many)

/** The codes joined with ", ", e.g. "P0300, P0171". */
fun List<FaultCode>.describeCodes(): String = FuelMath.joinWithComma(map { it.code })

/** Width of one gear-ratio bucket on the log scale (1 %). */
val ratioBucketWidth: Float get() = CountHistogram.logStep

/** Number of gear-ratio buckets. */
val ratioBucketCount: Int get() = CountHistogram.maxBucket

/** The counts with one more under [key] (see [FuelMath.incrementCount]). */
@Suppress("UNCHECKED_CAST")
fun Map<Int, Int>.incremented(key: Int): Map<Int, Int> = FuelMath.incrementCount(this, key) as Map<Int, Int>

/** The counts halved, empty buckets dropped (see [FuelMath.halveBins]). */
@Suppress("UNCHECKED_CAST")
fun Map<Int, Int>.decayed(): Map<Int, Int> = FuelMath.halveBins(this) as Map<Int, Int>
