/*
 * Turns a stream of speed samples into timed acceleration runs. Each update returns a new
 * immutable PerfTimer: it validates the sample, resets on long gaps, stops or speed drops, and
 * otherwise extends the current pull. Extending a pull means recording interpolated target-speed
 * crossings and standing-start distance. Milestones are then scored from these crossings and the
 * pull start. Only confident results land in finished, while other outcomes surface through event
 * and the carried notice.
 */
package app.vehicle

import kotlin.math.roundToLong

data class PerfTimer(
    val last: SpeedPoint? = null,
    val stoppedSinceMs: Long? = null,
    val pull: PerfPull? = null,
    val finished: List<MilestoneRun> = emptyList(),
    val event: PerfEvent? = null,
    val notice: PerfEvent? = null,
) {
    /**
     * Gives an abort only while the pull still has a next target, so a reset with nothing pending
     * stays silent.
     */
    fun noticeFor(reason: AbortReason): Aborted? =
        if (pull?.let { it.nextTarget != null } == true) Aborted(reason) else null

    /**
     * Checks in order: no sample yet, an active pull with a target left, then stopped (READY after
     * a full second, else ARMING), otherwise MOVING.
     */
    val timerState: TimerState
        get() {
            val current = last ?: return TimerState.WAITING
            return when {
                pull?.let { it.nextTarget != null } == true -> TimerState.RUNNING
                current.isStopped -> if (stoppedLongEnough) TimerState.READY else TimerState.ARMING
                else -> TimerState.MOVING
            }
        }

    /**
     * True once the latest sample is stopped and at least 1000 ms have passed since the stop
     * began, e.g. stopped at 5000 and sampled at 6000.
     */
    val stoppedLongEnough: Boolean
        get() {
            val since = stoppedSinceMs ?: return false
            val current = last ?: return false
            return current.isStopped && current.atMs - since >= 1000L
        }

    /**
     * Hard reset around one sample: a stopped sample restarts the stop clock, a moving one starts
     * a fresh pull from it, and the old notice survives unless a new event replaces it.
     */
    fun withSample(current: SpeedPoint, event: Aborted?): PerfTimer = copy(
        last = current,
        stoppedSinceMs = if (current.isStopped) current.atMs else null,
        pull = if (!current.isStopped) PerfPull.fromSource(current) else null,
        event = event,
        notice = event ?: notice,
    )

    fun update(speed: Float?, observedAtMs: Long): PerfTimer {
        // Runs and event only describe this call, so they are cleared first; the notice carries
        // across calls.
        val base = copy(finished = emptyList(), event = null)
        // Invalid speeds are dropped without touching the last sample.
        if (speed == null || speed.isNaN() || speed < 0f) return base
        val current = SpeedPoint(speed, observedAtMs)
        val previous = base.last ?: return base.withSample(current, null)
        // Repeated or out-of-order timestamps are ignored, which keeps gapMs positive for the
        // divisions below.
        if (observedAtMs <= previous.atMs) return base

        val gapMs = observedAtMs - previous.atMs
        // After more than 3.5 s without data, interpolation is not trusted and the timer restarts
        // from this sample.
        if (gapMs > 3500L) {
            return base.withSample(current, base.noticeFor(AbortReason.GAP))
        }

        val keptNotice = base.notice
        if (current.isStopped) {
            val event = base.noticeFor(AbortReason.LIFT_OFF)
            return base.copy(
                last = current,
                stoppedSinceMs = base.stoppedSinceMs ?: observedAtMs,
                pull = null,
                event = event,
                notice = event ?: keptNotice,
            )
        }

        // A drop of more than 3 km/h below the pull's maximum restarts the pull from this sample.
        val startPull = base.pull
        if (startPull != null && !previous.isStopped && speed < startPull.maxKmh - 3.0f) {
            val event = base.noticeFor(AbortReason.LIFT_OFF)
            return base.copy(
                last = current,
                stoppedSinceMs = null,
                pull = PerfPull.fromSource(current),
                event = event,
                notice = event ?: keptNotice,
            )
        }

        var activePull: PerfPull = when {
            previous.isStopped -> {
                // A standing start needs a full second at rest; its start is put midway between
                // the last zero and the first moving sample, with half the gap as uncertainty,
                // e.g. 1000 and 1200 give 1100 ± 100.
                if (base.stoppedLongEnough) PerfPull(
                    standing = true,
                    startMs = (previous.atMs + observedAtMs) / 2.0,
                    startUncertaintyMs = gapMs / 2.0,
                    lastZeroMs = previous.atMs,
                    firstMoving = current,
                    maxKmh = 0f,
                ) else PerfPull.fromSource(previous)
            }
            startPull == null -> PerfPull.fromSource(previous)
            else -> startPull
        }
        val previousSpeed = previous.kmh

        // Standing-start time is sharpened from acceleration: assuming speed ramps
        // linearly from 0, the zero crossing sits (s0 / a) before the first moving
        // sample, clamped between the last zero sample and that sample.
        activePull.lastZeroMs?.let { zeroMs ->
            if (!activePull.refined && previous == activePull.firstMoving) {
                // Worked example: 5 km/h at 1000 ms, then 10 km/h at 1100 ms gives 0.05 km/h per
                // ms, so the start moves to 1000 - 100 = 900, or to the last zero time if that is
                // later.
                val accel = (speed - previousSpeed) / gapMs
                activePull = when {
                    accel <= 0f -> activePull.copy(refined = true)
                    else -> activePull.copy(
                        startMs = (previous.atMs.toDouble() - previousSpeed.toDouble() / accel).coerceIn(
                            zeroMs.toDouble(),
                            previous.atMs.toDouble(),
                        ),
                        refined = true,
                    )
                }
            }
        }

        // Distance before this step, needed to interpolate the 400 m crossing.
        val remaining0 = activePull.distanceMeters()
        // Distance is only integrated once the pull's first moving sample has been reached.
        val distanceSinceStart =
            if (activePull.standing && activePull.firstMoving?.let { previous.atMs >= it.atMs } == true)
                ((speed / 3.6) + (previousSpeed / 3.6)) / 2 *
                    gapMs / 1000.0
            else 0.0
        // Trapezoidal step distance in meters, e.g. 36 and 54 km/h over 200 ms add 12.5 m/s × 0.2
        // s = 2.5 m.
        activePull = activePull.copy(
            maxKmh = maxOf(activePull.maxKmh, speed),
            distanceSinceFirstM = activePull.distanceSinceFirstM + distanceSinceStart,
        )
        val midpointUncertaintyMs = gapMs / 2.0

        // A target is crossed only when the previous speed was strictly below it and this one
        // reaches it; each target is recorded once per pull.
        val missingTargets = PerfPull.speedTargets
            .filter { it !in activePull.crossings && previousSpeed < it && speed >= it }
        if (missingTargets.isNotEmpty()) {
            val crossings = missingTargets.associateWith { target ->
                val fraction = (target - previousSpeed) / (speed - previousSpeed)
                Crossing(
                    fraction.toDouble() * gapMs + previous.atMs,
                    midpointUncertaintyMs,
                )
            }
            activePull = activePull.copy(crossings = activePull.crossings + crossings)
        }

        var changed = PullStep(
            pull = activePull,
            runs = emptyList(),
            event = null,
        )
        for (type in Milestone.entries) {
            val targetPull = changed.pull
            if (type in targetPull.done) continue
            val requiresStanding = type.fixedStart
            val crossings = targetPull.crossings
            val target = type.speedKmh
            val crossing: MilestoneRun? = when {
                requiresStanding && !targetPull.standing -> null
                // Scores the quarter mile only on the step where distance passes 400 m,
                // interpolating both the time and the trap speed at that point.
                type == Milestone.QUARTER_MILE_400 -> targetPull.distanceMeters().let { endMeters ->
                    if (endMeters < 400.0 ||
                        remaining0 >= 400.0 ||
                        endMeters <= remaining0
                    ) null
                    else {
                        val fraction = ((400.0 - remaining0) / (endMeters - remaining0)).toFloat()
                        val targetKmh = (speed - previousSpeed) * fraction + previousSpeed
                        MilestoneRun(
                            Milestone.QUARTER_MILE_400,
                            (fraction.toDouble() * gapMs + previous.atMs - targetPull.startMs).roundToLong(),
                            (targetPull.startUncertaintyMs + midpointUncertaintyMs).roundToLong(),
                            null,
                            0L,
                        ).copy(trapKmh = Math.round(targetKmh))
                    }
                }
                else -> crossings[type.targetKmh]?.let { found ->
                    val timeMs = if (requiresStanding) targetPull.startMs else (crossings[target] ?: return@let null).atMs
                    val uncertaintyMs = if (requiresStanding) targetPull.startUncertaintyMs else crossings.getValue(target).uncertaintyMs
                    MilestoneRun(
                        type,
                        (found.atMs - timeMs).roundToLong(),
                        (found.uncertaintyMs + uncertaintyMs).roundToLong(),
                        null,
                        0L,
                    )
                }
            }
            val fromTarget = crossings[target]
            // A rolling milestone whose end speed is not reached within holdMs of its starting
            // crossing is marked done, so it is never scored.
            if (crossing == null && !requiresStanding && fromTarget != null &&
                observedAtMs - fromTarget.atMs > type.holdMs
            ) {
                val missedPull = changed.pull.copy(done = changed.pull.done + type)
                changed = changed.copy(pull = missedPull)
                continue
            }
            if (crossing == null) continue
            val completedPull = changed.pull.copy(done = changed.pull.done + type)
            // Runs over holdMs, or quarter miles trapping below 80 km/h, are marked done without a
            // result.
            val valid = crossing.timeMs <= crossing.type.holdMs &&
                crossing.trapKmh.let { it == null || it >= 80 }
            changed = when {
                // Kept only when the uncertainty is within 10% of the time, e.g. 400 ms on 5000
                // passes and 600 ms yields only a progress event.
                valid && crossing.uncertaintyMs <= crossing.timeMs * 0.1 ->
                    changed.copy(pull = completedPull, runs = changed.runs + crossing)
                valid -> changed.copy(
                    pull = completedPull,
                    event = ProgressEvent(crossing.type, crossing.timeMs, crossing.uncertaintyMs),
                )
                else -> changed.copy(pull = completedPull)
            }
        }

        // A standing pull that outlasts the longest hold is closed; an unfinished
        // fixed-start milestone is reported as a timeout.
        if (changed.pull.standing &&
            observedAtMs - changed.pull.startMs > PerfPull.longestHoldMs
        ) {
            // The pull stays open but stops counting as standing, which ends distance integration
            // and fixed-start scoring.
            val active = changed.pull.nextTarget
            val event = if (active?.fixedStart == true) Aborted(AbortReason.TIMEOUT) else null
            changed = changed.copy(
                pull = changed.pull.copy(standing = false),
                event = event ?: changed.event,
            )
        }

        val runs = changed.runs
        // A new event replaces the notice; a completed run with no event clears it; otherwise the
        // old notice is kept.
        val event = changed.event ?: if (runs.isEmpty()) keptNotice else null

        // Always reached with a moving sample, so stoppedSinceMs falls back to null.
        return PerfTimer(
            last = current,
            pull = changed.pull,
            finished = runs,
            event = changed.event,
            notice = event,
        )
    }

}
