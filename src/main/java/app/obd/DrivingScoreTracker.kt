package app.obd

import app.vehicle.EcoComponent
import app.car.ShiftHint
import app.vehicle.EcoKind
import app.vehicle.EcoSample
import app.vehicle.ShiftReading
import app.vehicle.tip
import app.vehicle.weight
import app.vehicle.EcoScore
import app.vehicle.EcoTracker
import app.vehicle.PercentFormat
import app.vehicle.ShiftAdvisor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Live driving-economy score for the current session.
 */
class DrivingScoreTracker {

    private var fresh: EcoTracker? = null
    private var refreshed = false

    private val mutableState = MutableStateFlow(EcoScore())

    /** Live driving-economy score for the current session. */
    val state: StateFlow<EcoScore> = mutableState

    val lock = Any()
    private var suggestionTracker = ShiftAdvisor()
    private var derived = EcoTracker()

    /**
     * Scores the statistics of the current tracker and publishes the result. Sessions shorter than
     * a minute only publish their duration.
     */
    fun updateScore() {
        // Once a refresh has happened, the fresh tracker takes precedence over derived.
        val tracker = fresh ?: derived
        val stats = tracker.stats
        val durationMs = stats.durationMs
        // Sessions under one minute publish no components, overall score or tips.
        val score = if (durationMs < 60_000L) {
            EcoScore(durationMs = durationMs)
        } else {
            // Event counts are weighed per ten minutes of driving, never less than one block.
            val hardAccelerations = stats.hardAccelerations
            // Each hard start costs 15 points per ten-minute block. With 3 in 20 minutes there are
            // 2 blocks, so 100 - 1.5 * 15 = 77.5. Any two in 5 minutes count as one block: 100 - 2
            // * 15 = 70.
            val acceleration = EcoComponent(
                EcoKind.ACCELERATION,
                PercentFormat.score(100f - hardAccelerations / max(durationMs / 600_000f, 1f) * 15f),
                PercentFormat.plural(hardAccelerations, "arrancada forte", "arrancadas fortes"),
            )
            val hardBrakes = stats.hardBrakes
            // Each hard brake costs 20 points per ten-minute block.
            val braking = EcoComponent(
                EcoKind.BRAKING,
                PercentFormat.score(100f - hardBrakes / max(durationMs / 600_000f, 1f) * 20f),
                PercentFormat.plural(hardBrakes, "freada brusca", "freadas bruscas"),
            )
            val runningMs = stats.runningMs
            // Without running time this component is left out, which avoids dividing by zero.
            val highRpm = if (runningMs <= 0L) {
                null
            } else {
                // The score is 100 - 250 * ratio, so 20 % of the time at high RPM scores 50.
                val ratio = stats.highRpmMs.toFloat() / runningMs
                EcoComponent(
                    EcoKind.HIGH_RPM,
                    PercentFormat.score(100f - 250f * ratio),
                    PercentFormat.percent(ratio) + " do tempo em rota\u00e7\u00e3o alta",
                )
            }
            val idle = if (runningMs <= 0L) {
                null
            } else {
                val ratio = stats.idleMs.toFloat() / runningMs
                // The first 10 % of idling is free.
                val idleScore = PercentFormat.score(100f - max(0f, ratio - 0.1f) * 200f)
                EcoComponent(EcoKind.IDLE, idleScore, PercentFormat.percent(ratio) + " do tempo parado com o motor ligado")
            }
            val gearTrackedMs = stats.gearTrackedMs
            // Under 30 s of gear tracking, the gear component is left out.
            val gear = if (gearTrackedMs < 30_000L) {
                null
            } else {
                val ratio = stats.wrongGearMs.toFloat() / gearTrackedMs
                EcoComponent(
                    EcoKind.GEAR,
                    PercentFormat.score(100f - 200f * ratio),
                    PercentFormat.percent(1f - ratio) + " do tempo na marcha certa",
                )
            }
            val fuelCutMs = stats.fuelCutMs
            val decelerationMs = stats.coastingFuelMs + fuelCutMs
            // A fuel-cut share of 0.8 earns 100 and 0.4 earns 50.
            val coasting = if (stats.fuelCutSupported && decelerationMs >= 10_000L) {
                val ratio = fuelCutMs.toFloat() / decelerationMs
                EcoComponent(
                    EcoKind.COASTING,
                    PercentFormat.score(ratio / 0.8f * 100f),
                    PercentFormat.percent(ratio) + " das desacelera\u00e7\u00f5es sem gastar combust\u00edvel",
                )
            } else {
                null
            }
            val components = listOfNotNull(acceleration, braking, highRpm, idle, gear, coasting)
            val totalWeight = components.sumOf { it.kind.weight }
            val weightedSum = components.sumOf { it.score * it.kind.weight }
            // This is a weighted average of the components present, rounded to the nearest
            // integer.
            val overall = (weightedSum.toFloat() / totalWeight).roundToInt()
            // Up to three of the weakest components turn into tips.
            val weakest = components.filter { it.score < 90 }.sortedWith(compareBy { it.score }).take(3)
            val tips = if (weakest.isEmpty()) {
                listOf("Dire\u00e7\u00e3o econ\u00f4mica: continue assim.")
            } else {
                weakest.map { it.kind.tip }
            }
            // The overall score is clamped to 0..100.
            EcoScore(overall.coerceIn(0, 100), components, tips, stats.durationMs)
        }
        mutableState.value = score
    }

    /** Starts a fresh tracker that keeps the current profile setting and publishes its score. */
    fun refreshEcoScore() {
        synchronized(lock) {
            // The new tracker inherits the profile from derived.
            fresh = EcoTracker(profile = derived.profile)
            refreshed = true
            updateScore()
        }
    }

    /** ViewModelBinaryAction's names: the tracker seeded from a saved trip, and whether it was published. */
    var overrideState: EcoTracker?
        get() = fresh
        set(value) {
            fresh = value
        }
    var published: Boolean
        get() = refreshed
        set(value) {
            refreshed = value
        }

    /** One live-loop tick of the shift advisor; returns the shift hint standing now. */
    fun advance(reading: ShiftReading, now: Long): ShiftHint? = synchronized(lock) {
        suggestionTracker = suggestionTracker.advance(reading, now)
        suggestionTracker.hint
    }

    /** One live-loop sample into the session's tracker (and the fresh one after a refresh); publishes the score. */
    fun addSample(sample: EcoSample, now: Long) {
        synchronized(lock) {
            derived = derived.add(sample, now)
            fresh = fresh?.add(sample, now)
            updateScore()
        }
    }

    /** A trip started (the scan view model's call): the trip's score starts from a fresh tracker. */
    fun onTripStarted() = refreshEcoScore()

    /** DrivingCoachStep's name for the shift advisor, which VehicleDataSync's flush starts over. */
    var history: ShiftAdvisor
        get() = suggestionTracker
        set(value) {
            suggestionTracker = value
        }
}
