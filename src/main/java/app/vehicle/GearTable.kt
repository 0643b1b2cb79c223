/*
 * Turns a GearProfile's logarithmic histograms into a GearTable: either an empty table, a
 * continuous (no fixed gears) table, or a descending list of gear values. The steady histogram
 * first passes a sample-count gate and then a spread test that can declare the drive continuous.
 * After that, peaks are found and must hold most of the samples. The peak values are optionally
 * anchored to a first gear taken from the launch histogram. Wide gaps between neighbours are then
 * filled before the list is capped.
 */
package app.vehicle

import br.app.vrum.launcher.domain.obd.GearProfile
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

data class GearTable(
    val ratios: List<Float> = emptyList(),
    val continuous: Boolean = false,
) {
    /** GearLearner's name for [continuous]: no fixed gears to tell apart. */
    val ambiguous: Boolean get() = continuous

    companion object {
        /** GearLearner's name for [buildTable]. */
        fun fromProfile(profile: GearProfile): GearTable = buildTable(profile)

        fun buildTable(profile: GearProfile): GearTable {
            val logStep = CountHistogram.logStep
            val counts = CountHistogram.countsToArray(profile.steady)
            val total = counts.sum()
            // Below 120 steady samples the result is the empty table, not a continuous one, so
            // callers can tell "not enough data" apart from "no fixed gears".
            if (total < MIN_SAMPLES_FOR_TABLE) return GearTable()

            // The spread test runs only with 400 or more samples; it looks at the central 90% of
            // samples, between the 5% and 95% cumulative buckets.
            if (total >= CVT_MIN_ENGAGED_GEARS_SAMPLES) {
                val koLo = FuelMath.indexAtCumulative(counts, 0.05f * total)
                val koHi = FuelMath.indexAtCumulative(counts, 0.95f * total)
                val okLen = koHi - koLo + 1
                val spanOk = if (okLen < MIN_SPAN_BUCKETS) 0f else
                    run {
                        // The threshold is a quarter of the average count per central bucket,
                        // never below 1; for example, 1000 samples over 50 buckets give
                        // 1000·0.9/50·0.25 = 4.5.
                        val threshold = max(1f, total * 0.9f / okLen * MIN_RUN_FRACTION)
                        val covered = (koLo..koHi).count { FuelMath.windowSum(it, 2, counts).toFloat() / WINDOW >= threshold }.toFloat()
                        covered / okLen
                    }
                // When at least 60% of the central buckets pass the threshold, the samples are
                // treated as spread out rather than clustered, and the table is continuous.
                if (spanOk >= CVT_SPAN_THRESHOLD) return GearTable(continuous = true)
            }

            // Peaks must lie at least 15 buckets apart, or 1% of the sample total if that is
            // larger; 3000 samples give 30.
            val minDistance = max(PEAK_MIN_DISTANCE, (total * MIN_PEAK_FRACTION).toInt())
            val peaks = FuelMath.findPeaks(counts, minDistance)

            val peakMass = if (total == 0) 0f else {
                // Buckets within 6 of any peak are gathered into a set, so overlapping
                // neighbourhoods are counted once.
                val noise = peaks.flatMap { max(0, it - NOISE_HALF_SPAN)..min(counts.size - 1, it + NOISE_HALF_SPAN) }.toSet()
                noise.sumOf { counts[it] }.toFloat() / total
            }
            
            // If under 75% of samples sit near peaks, there are no clear gears: the table is
            // continuous with 400 or more samples, otherwise empty.
            if (peakMass < MIN_PEAK_MASS_FOR_TABLE) return if (total >= CVT_MIN_ENGAGED_GEARS_SAMPLES) GearTable(continuous = true) else GearTable()

            // Largest value first, so index 0 is the first-gear candidate.
            var detected = peaks.map { FuelMath.smoothedIntensity(counts, it) }.sortedDescending()
            val launchCounts = CountHistogram.countsToArray(profile.launch)
            val launchTotal = launchCounts.sum()
            
            // The anchor needs at least 5 launch samples and takes the largest smoothed launch
            // peak; it stays null when no launch peak is found.
            val firstGear = if (launchTotal < MIN_LAUNCH_SAMPLES_FOR_ANCHOR) null else {
                val launchPeaks = FuelMath.findPeaks(
                    launchCounts,
                    max(MIN_LAUNCH_PEAK_DISTANCE, (launchTotal * MIN_LAUNCH_PEAK_FRACTION).toInt()),
                )
                launchPeaks.map { FuelMath.smoothedIntensity(launchCounts, it) }.maxOrNull()
            }
            if (firstGear != null) {
                val below = detected.filter { it <= firstGear * FIRST_GEAR_RATIO_TOLERANCE }
                // Steady values more than 8% above the anchor are dropped. If the largest
                // remaining value is within 92% of the anchor, it stands as first gear; otherwise
                // the anchor is put in front. For an anchor of 10, [12, 9.5, 6] becomes [9.5, 6],
                // and [8, 5] becomes [10, 8, 5].
                detected = if (below.firstOrNull()?.let { it >= firstGear * FIRST_GEAR_MATCH_FLOOR } == true) {
                    below
                } else {
                    listOf(firstGear) + below
                }
            }

            // The fold carries the list so far and the last step ratio. The first step counts as
            // too wide above 2.3; later steps are too wide above 1.1 times the previous step, and
            // never below 1.45. Each wide step gets one geometric-mean value inserted. For
            // example, 4.0 then 1.0 gives a gap of 4, inserts 2.0 and records a step of 2.
            val merged = if (detected.size < 2) detected else detected.drop(1).fold(detected.take(1) to null as Float?) { (out, towerReserved), next ->
                val gap = out.last() / next
                val isTower = gap > (if(towerReserved != null) max(towerReserved * TOWER_STEP_TOLERANCE, MIN_TOWER_GEAR_RATIO) else MAX_GEAR_RATIO)
                if (isTower) {
                    // Preenche o buraco com a média geométrica das marchas vizinhas
                    val towerRatio = sqrt(out.last() * next)
                    val growth = sqrt(gap)
                    (out + towerRatio + next) to growth
                } else {
                    (out + next) to gap
                }
            }.first

            // At most 10 values are kept, from the largest down.
            return GearTable(merged.take(MAX_GEARS))
        }

        private const val MIN_SAMPLES_FOR_TABLE = 120
        private const val CVT_MIN_ENGAGED_GEARS_SAMPLES = 400
        private const val MIN_SPAN_BUCKETS = 20
        private const val WINDOW = 5
        private const val MIN_RUN_FRACTION = 0.25f
        private const val CVT_SPAN_THRESHOLD = 0.6f
        private const val PEAK_MIN_DISTANCE = 15
        private const val MIN_PEAK_FRACTION = 0.01f
        private const val NOISE_HALF_SPAN = 6
        private const val MIN_PEAK_MASS_FOR_TABLE = 0.75f
        private const val MIN_LAUNCH_SAMPLES_FOR_ANCHOR = 5
        private const val MIN_LAUNCH_PEAK_DISTANCE = 3
        private const val MIN_LAUNCH_PEAK_FRACTION = 0.25f
        private const val FIRST_GEAR_RATIO_TOLERANCE = 1.08f
        private const val FIRST_GEAR_MATCH_FLOOR = 0.92f
        private const val TOWER_STEP_TOLERANCE = 1.1f
        private const val MIN_TOWER_GEAR_RATIO = 1.45f
        private const val MAX_GEAR_RATIO = 2.3f
        private const val MAX_GEARS = 10
    }
}
