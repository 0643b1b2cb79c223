package app.vehicle

/**
 * A timed performance run. Standing-start runs (0-100 km/h, 0-400 m) start from a stop; rolling
 * runs time the climb from [speedKmh] to [targetKmh]. A run longer than [holdMs] does not count.
 */
enum class Milestone(
    val label: String,
    val speedKmh: Int,
    val targetKmh: Int,
    val standingStart: Boolean,
    val holdMs: Long,
) {
    ZERO_100("0-100 km/h", 0, 100, true, 30_000L),
    QUARTER_MILE_400("0-400 m", 0, 0, true, 30_000L),
    FROM_60_TO_100("60-100 km/h", 60, 100, false, 20_000L),
    FROM_80_TO_120("80-120 km/h", 80, 120, false, 25_000L),
    ;

    /** The start speed, under the name the pull reads. */
    val km: Int get() = speedKmh

    /** Whether the run needs a standing start, under the name the timer reads. */
    val fixedStart: Boolean get() = standingStart
}

/** A finished run, under the name the timer gives it. */
typealias MilestoneRun = PerfRun
