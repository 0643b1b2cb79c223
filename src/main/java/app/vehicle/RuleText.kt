package app.vehicle

import app.car.FaultCode
import br.app.vrum.launcher.domain.obd.GearProfile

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

/** GearLearner's names for the profile's steady and launch ratio counts. */
val GearProfile.ratioCounts: Map<Int, Int> get() = steady
val GearProfile.launchRatioCounts: Map<Int, Int> get() = launch

/** The profile with other counts, under GearLearner's names. */
fun GearProfile.copy(ratioCounts: Map<Int, Int> = steady, launchRatioCounts: Map<Int, Int> = launch): GearProfile =
    copy(steady = ratioCounts, launch = launchRatioCounts)
