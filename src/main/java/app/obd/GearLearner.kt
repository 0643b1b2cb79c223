package app.obd

import android.util.Log
import app.car.AmbiguousGears
import app.car.Disengaged
import app.car.Engaged
import app.car.EngagedState
import app.car.StillLearning
import app.car.UnknownGear
import app.store.GearStore2
import app.vehicle.GearEstimator
import app.vehicle.GearTable
import app.vehicle.decayed
import app.vehicle.incremented
import app.vehicle.ratioBucketCount
import app.vehicle.ratioBucketWidth
import app.vehicle.ratioCounts
import app.vehicle.launchRatioCounts
import app.vehicle.copy
import br.app.vrum.launcher.domain.obd.GearProfile
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.min

/**
 * Works out the engaged gear every tick. [update] prefers the gear the car reports itself
 * (PID 01A4); otherwise it estimates the gear from the rpm/speed ratio, learning the car's
 * ratios per vehicle and persisting them through the store.
 */
internal class GearLearner(internal val store: GearStore2) {

    /** Reports storage failures. */
    private val logger: (String, Throwable) -> Unit = { message, error -> Log.w(TAG, message, error) }

    /** Reads the gear the car reports itself. */
    private val gearReader = ThrottledReader(1, "01A4", GearResponseParser)

    /** The estimator behind [update], carried from one tick to the next. */
    internal var state: GearEstimator = GearEstimator()

    /** The vehicle [state] was read for. */
    private var gearKey: String? = null

    /** False while the learned gears could not be loaded, so they are not written back over. */
    private var gearStoreHealthy: Boolean = true

    /** The estimator's measurement count last written out. */
    private var persistedGearSamples: Int = 0

    /**
     * Returns the engaged gear: the one [query] reads from the car when it answers, otherwise
     * the estimate from [rpm] and [speed], which also feeds the learned profile.
     */
    suspend fun update(
        timestamp: Long,
        query: suspend (String) -> String?,
        vehicleKey: String,
        rpm: Int?,
        speed: Int?,
        tick: Long,
    ): Engaged {
        // The first call always loads, because gearKey starts null; a vehicle change saves the
        // previous vehicle's gears first.
        if (vehicleKey != gearKey) {
            loadGears(vehicleKey)
        }

        // Read before the rpm/speed check, so a gear the car reports is returned even when rpm or
        // speed is missing.
        val reportedGear = gearReader.read(timestamp, query) as Int?

        if (rpm != null && speed != null) {
            val current = state
            // A speed of zero gives no ratio instead of dividing by zero.
            val ratio = if (speed > 0) rpm.toFloat() / speed else null
            val lastRatio = current.lastRatio
            val lastTick = current.lastRatioTick

            // Two ratios a few seconds apart that agree mean steady driving in one gear,
            // which is the only kind of sample worth learning from.
            val dropping = ratio != null
                    && lastRatio != null
                    && lastTick != null
                    && tick - lastTick in 1L..4_000L
                    && speed >= 8
                    && rpm in GearEstimator.learningRpmRange
                    && abs(ln(ratio / lastRatio)) <= (1f / speed + 0.04f)

            // Shortly after pulling away from (almost) standstill at low speed.
            val lowSpeedTick = current.lowSpeedTick
            // Only ever true when dropping is, so launch counts are a subset of the ratio counts.
            val dropped = dropping
                    && lowSpeedTick != null
                    && tick - lowSpeedTick in 0L..6_000L
                    && speed <= 20

            var gears = current.profile
            if (dropping) {
                // Dropping already requires a non-null ratio.
                val bucketRatio = ratio!!
                // Ratios are counted in logarithmic buckets between 10 and 300.
                val bucket = if (bucketRatio < 10f || bucketRatio >= 300f) {
                    null
                } else {
                    // A ratio of exactly 10 lands in bucket 0; the clamp keeps ratios just under
                    // 300 in the last bucket.
                    floor(ln(bucketRatio / 10f) / ratioBucketWidth).toInt().coerceIn(0, ratioBucketCount - 1)
                }
                if (bucket != null) {
                    val counted = gears.copy(
                        ratioCounts = gears.ratioCounts.incremented(bucket),
                        launchRatioCounts = if (dropped) {
                            gears.launchRatioCounts.incremented(bucket)
                        } else {
                            gears.launchRatioCounts
                        },
                    )
                    // Past 20,000 counted samples both maps are decayed in the same step, which
                    // keeps the totals bounded.
                    gears = if (counted.ratioCounts.values.sum() > 20_000) {
                        counted.copy(
                            ratioCounts = counted.ratioCounts.decayed(),
                            launchRatioCounts = counted.launchRatioCounts.decayed(),
                        )
                    } else {
                        counted
                    }
                }
            }

            var samples = current.samples
            if (dropping) samples += 1
            // The table is rebuilt only on every tenth learning sample, at 10, 20, 30 and so on;
            // other ticks reuse the previous one.
            val table: GearTable = if (dropping && samples % 10 == 0) {
                GearTable.fromProfile(gears)
            } else {
                current.table
            }

            val result: Engaged = if (speed >= 3 && ratio != null) {
                if (table.ambiguous) {
                    AmbiguousGears
                } else if (table.ratios.size >= 3) {
                    val ratios = table.ratios
                    // The nearest learned ratio on a log scale, accepted only within half the
                    // distance to its neighbours and a speed-dependent tolerance.
                    val gear: Int? = if (ratios.isNotEmpty() && ratio > 0f && speed > 0) {
                        val logRatios = ratios.map { ln(it) }
                        val logRatio = ln(ratio)
                        val nearest = logRatios.indices.minBy { abs(logRatios[it] - logRatio) }
                        // Half the log distance to each neighbour, so a ratio is never accepted
                        // for a gear when it is nearer another.
                        val above = logRatios.getOrNull(nearest - 1)?.let { (it - logRatios[nearest]) / 2 }
                        val below = logRatios.getOrNull(nearest + 1)?.let { (logRatios[nearest] - it) / 2 }
                        // At speed 50 the speed term is 0.5 / 50 + 0.06 = 0.07; a closer neighbour
                        // lowers it further.
                        val tolerance = min(
                            0.5f / speed + 0.06f,
                            listOfNotNull(above, below).minOrNull() ?: Float.MAX_VALUE,
                        )
                        // Gears are numbered from 1 in table order.
                        if (abs(logRatios[nearest] - logRatio) < tolerance) nearest + 1 else null
                    } else {
                        null
                    }
                    when {
                        gear != null -> EngagedState(gear, false)
                        // Low rpm that matches no learned ratio is reported as disengaged rather
                        // than unknown.
                        rpm < 1150 -> Disengaged
                        else -> UnknownGear
                    }
                } else {
                    StillLearning
                }
            } else {
                UnknownGear
            }

            state = GearEstimator(
                gears,
                result,
                samples,
                table,
                ratio,
                tick,
                if (speed < 3) tick else lowSpeedTick,
            )

            // Periodic writes cap the loss at a limited number of samples.
            if (samples - persistedGearSamples >= 60) {
                saveGears()
            }
        }

        // A gear the car reports itself wins over the estimate.
        return reportedGear?.let { EngagedState(it, true) }
            ?: state.reading
    }

    /** The learned gear ratios, first gear first (empty while learning or for a CVT). */
    val ratios: List<Float> get() = state.table.ratios

    /** Writes the learned gears out when there is something new and the load succeeded. */
    suspend fun saveGears() {
        val key = gearKey ?: return
        // After a failed load nothing is written, so the stored gears are not replaced by an empty
        // profile.
        if (!gearStoreHealthy || state.samples == persistedGearSamples) return
        runSafely("save the learned gears", ValueSaver(this, key)::invoke)
        // Updated even when the save failed, so the next periodic attempt waits for another 60
        // samples.
        persistedGearSamples = state.samples
    }

    /** [saveGears] under the name of the session's end (TripFlushTask). */
    suspend fun flush() = saveGears()

    /** GearFlushLambda's name for [saveGears]. */
    suspend fun saveGearSettings() = saveGears()

    /** Runs a storage action; a failure other than cancellation is logged and returned as a failed result. */
    suspend fun <T> runSafely(action: String, block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not swallowed and logged as a storage
        // failure.
        throw e
    } catch (e: Exception) {
        logger("Could not $action", e)
        Result.failure(e)
    }

    /** Saves the current vehicle's gears, then reads the learned gears for [vehicleKey]. */
    suspend fun loadGears(vehicleKey: String) {
        saveGears()
        gearKey = vehicleKey
        val loaded = runSafely("load the learned gears") { store.loadCarSettings(vehicleKey) }
        gearStoreHealthy = loaded.isSuccess
        // A failed load or nothing stored starts from an empty profile.
        state = GearEstimator(loaded.getOrNull() ?: GearProfile())
        persistedGearSamples = 0
    }

    private companion object {
        private const val TAG = "GearLearner"
    }
}
